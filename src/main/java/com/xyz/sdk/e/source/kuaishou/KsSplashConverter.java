/*
 * Builds an IMutableAdInfo from a library ad object by reading its private ad data through
 * reflection. The field named "a" is searched on the object's class and its superclasses and then
 * cached. From the first template and its first ad info it copies the llsid, texts, app details,
 * links and first material URL. Any exception stops the copying, and what was set so far is
 * returned.
 */
package com.xyz.sdk.e.source.kuaishou;

import android.text.TextUtils;

import com.kwad.components.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;

public class KsSplashConverter {

	/**
	 * Cached after the first successful lookup, and looked up again for an ad of another class.
	 * It stays null when the lookup fails, so the next call searches again.
	 */
	public static Field adField;

	public static IMutableAdInfo convert(Object ksSplashAd) {
		KsSplashMaterial ksNativeAd = new KsSplashMaterial();
		ksNativeAd.setImageMode(1);
		try {
			// 通过反射读取快手混淆后的广告数据字段
			if (adField == null || !adField.getDeclaringClass().isInstance(ksSplashAd)) {
				adField = findField(ksSplashAd, "a");
				adField.setAccessible(true);
			}
			AdResultData adResultData = (AdResultData) adField.get(ksSplashAd);
			// An empty template list throws here, so the result keeps only image mode 1.
			AdTemplate adTemplate = adResultData.adTemplateList.get(0);
			ksNativeAd.setUrl(adTemplate.llsid + "");
			List<AdInfo> adInfoList = adTemplate.adInfoList;
			if (adInfoList != null && adInfoList.size() > 0) {
				AdInfo adInfo = adInfoList.get(0);
				AdInfo.AdBaseInfo adBaseInfo = adInfo.adBaseInfo;
				ksNativeAd.setDesc(adBaseInfo.adDescription);
				// The title falls back to the product name when the app name is null or empty.
				ksNativeAd.setTitle(TextUtils.isEmpty(adBaseInfo.appName) ? adBaseInfo.productName : adBaseInfo.appName);
				ksNativeAd.setAppName(adBaseInfo.appName);
				ksNativeAd.setPackageName(adBaseInfo.appPackageName);
				ksNativeAd.setIconUrl(adBaseInfo.appIconUrl);
				ksNativeAd.setDownloadUrl(adInfo.adConversionInfo.appDownloadUrl);
				ksNativeAd.setAdvId(adInfo.adConversionInfo.h5Url);
				JSONArray imgList = new JSONArray();
				imgList.put(adInfo.adMaterialInfo.materialFeatureList.get(0).materialUrl);
				// The single material URL is stored as a one-element JSON array string.
				ksNativeAd.setAppInfo(imgList.toString());
			}

		} catch (Exception e) {
		}
		return ksNativeAd;
	}

	public static Field findField(Object object, String name) {
		try {
			Class<?> clazz = object.getClass();
			// Walks up to but not including Object and returns null when no class declares the
			// field.
			while (clazz != Object.class) {
				try {
					return clazz.getDeclaredField(name);
				} catch (NoSuchFieldException e) {
				}

				clazz = clazz.getSuperclass();
			}
		} catch (Exception e) {
		}

		return null;
	}
}
