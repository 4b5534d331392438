/*
 * Builds the descriptive info for a loaded interstitial ad by reading non-public fields of the SDK
 * objects through reflection. buildSourceInfo goes from mInterstitial through its jad_ob field,
 * then through the jad_fs field of the first material, and copies title, app name and advertiser
 * id from the first entry reached. Found Field objects are kept in static fields, so later calls
 * skip the lookup by name.
 */
package com.xyz.sdk.e.source.jd.ad;

import android.text.TextUtils;

import com.jd.ad.sdk.imp.interstitial.JadInterstitial;
import com.jd.ad.sdk.jad_bm.jad_jw;
import com.jd.ad.sdk.jad_bm.jad_kx;
import com.jd.ad.sdk.jad_bm.jad_mz;
import com.jd.ad.sdk.jad_jw.jad_dq;
import com.jd.ad.sdk.jad_mz.jad_an;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.e.source.csj.CsjMaterialData;

import java.lang.reflect.Field;

import org.json.JSONArray;

public class JdFieldAccessor {
	/**
	 * Both fields are filled after the first successful lookup and shared by every later call.
	 */
	public static Field innerField;
	public static Field dataField;

	public static IMutableAdInfo buildSourceInfo(JadInterstitial interstitial) {
		IMutableAdInfo result = new CsjMaterialData();
		// Any failure along the chain is caught, including a field findField can't locate. The
		// result then keeps whatever was set before the failure.
		try {
			result.setImageMode(1);

			//--解析一些内部字段
			jad_dq mInterstitial = interstitial.mInterstitial;
			Field f = innerField;
			if (f == null) {
				f = findField(mInterstitial, "jad_ob");
				f.setAccessible(true);
				innerField = f;
			}
			jad_an jadNativeAd = (jad_an) f.get(mInterstitial);
			jad_kx jadNativeAdMaterial = (jad_kx) jadNativeAd.jad_an.jad_er().jad_an().get(0);

			Field mm = dataField;
			if (mm == null) {
				mm = findField(jadNativeAdMaterial, "jad_fs");
				mm.setAccessible(true);
				dataField = mm;
			}
			jad_jw rtb = (jad_jw) mm.get(jadNativeAdMaterial);
			jad_mz ad = (jad_mz) rtb.jad_an().get(0);

			//--一些字段的匹配
			result.setTitle(ad.jad_ly());
			String appName = ad.jad_iv();
			if(!TextUtils.isEmpty(appName)){
				// A name such as abc is stored as the JSON text ["abc"]. An empty or null name
				// leaves app info unset.
				JSONArray array = new JSONArray();
				array.put(appName);
				result.setAppInfo(array.toString());
			}

			result.setAdvId(ad.jad_cp());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Searches the object's class and then each superclass up to Object. It returns the first
	 * declared field with that name, or null if none matches.
	 */
	public static Field findField(Object object, String fieldName) {

		try {
			Class<?> className = object.getClass();
			while (className != Object.class) {
				try {
					return className.getDeclaredField(fieldName);
				} catch (NoSuchFieldException e) {
				}
				className = className.getSuperclass();
			}
		} catch (Exception e) {
		}
		return null;
	}
}
