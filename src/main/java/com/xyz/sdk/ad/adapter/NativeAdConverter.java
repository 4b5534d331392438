/*
 * Builds an IMutableAdInfo for a native ad. Title, description, icon and image mode come from the
 * ad's public getters. Request id, app details, landing page and the image URL come from an ad
 * bean read through a non-public field. That field is resolved once with findField and cached in
 * beanField for later calls. Any exception stops the filling, and the partly filled info is
 * returned.
 */
package com.xyz.sdk.ad.adapter;

import com.tencent.klevin.ads.ad.NativeAd;
import com.tencent.klevin.ads.bean.AdBean;
import com.tencent.klevin.protocol.sspservice.nano.Sspservice;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.ads.source.gdt.GdtMaterialData;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeAdConverter {

    /**
     * Shared by all calls; it stays null while resolution fails, so every call retries until the
     * lookup succeeds.
     */
    public static Field beanField;

    public static IMutableAdInfo fromNativeAd(NativeAd nativeAd) {
        IMutableAdInfo temp = new GdtMaterialData();
        try {
            temp.setTitle(nativeAd.getTitle());
            temp.setDesc(nativeAd.getDescription());
            temp.setIconUrl(nativeAd.getIcon());
            // A media mode of 1002 maps to image mode 2, and any other value maps to 1.
            temp.setImageMode(nativeAd.getMediaMode() == 1002 ? 2 : 1);
            // The ad bean is held in a private SDK field, read through reflection.
            if (beanField == null) {
                beanField = findField(nativeAd, "f");
                beanField.setAccessible(true);
            }
            AdBean bean = (AdBean) beanField.get(nativeAd);
            temp.setUrl(bean.getRequestId());
            Sspservice.Adm adm = bean.getAdm();
            temp.setAppName(adm.appName);
            temp.setPackageName(adm.packageName);
            temp.setDownloadUrl(adm.downloadUrl);
            temp.setAdvId(adm.landingPage);
            JSONObject object = new JSONObject(adm.creativeContent);

            // The "image" value is reparsed from its text form. For example, {"image":{"url":"u"}}
            // sets appInfo to ["u"]. A missing key makes this parse throw, which leaves appInfo
            // unset.
            JSONObject image = new JSONObject(object.optString("image"));
            String imageUrl = image.optString("url");
            boolean hasImage = (imageUrl != null && !imageUrl.isEmpty());
            if (hasImage) {
                JSONArray array = new JSONArray();
                array.put(imageUrl);
                temp.setAppInfo(array.toString());
            }
        } catch (Exception e) {
        }
        return temp;
    }

    // Searches the class hierarchy for a declared field by name.
    public static Field findField(Object instance, String name) {
        // Walks from the runtime class up to, but not including, Object. Returns null when no
        // class declares the name or the instance is null.
        try {
            Class<?> clazz = instance.getClass();
            while (clazz != Object.class) {
                try {
                    return clazz.getDeclaredField(name);
                } catch (NoSuchFieldException e) {
                } finally {
                    clazz = clazz.getSuperclass();
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

}
