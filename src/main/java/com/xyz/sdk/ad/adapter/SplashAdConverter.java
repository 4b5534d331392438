/*
 * Builds an IMutableAdInfo for a splash ad from the SSP response held in non-public fields of the
 * ad. fromSplashAd resolves those fields once through findField and caches them in the static
 * fields for later calls. It copies the request id, app details and landing page of the first ad,
 * then takes an image URL from the creative JSON. Exceptions are swallowed, so the info may be
 * partly filled, and the image mode is set to 1 afterwards in every case.
 */
package com.xyz.sdk.ad.adapter;

import com.tencent.klevin.ads.ad.SplashAd;
import com.tencent.klevin.protocol.sspservice.nano.Sspservice;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.ads.source.gdt.GdtMaterialData;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashAdConverter {


    /**
     * Shared by all calls once resolved; it stays null after a failed lookup, so the next call
     * retries.
     */
    public static Field splashHolderField;
    public static Field responseField;

    public static IMutableAdInfo fromSplashAd(SplashAd splashAd) {
        IMutableAdInfo temp = new GdtMaterialData();
        try {
            // The SSP response is held in private SDK fields, read through reflection.
            if (splashHolderField == null) {
                splashHolderField = findField(splashAd, "d");
                splashHolderField.setAccessible(true);
            }
            Object object = splashHolderField.get(splashAd);
            if (responseField == null) {
                responseField = findField(object, "a");
                responseField.setAccessible(true);
            }
            Sspservice.SspResponse response = (Sspservice.SspResponse) responseField.get(object);
            temp.setUrl(response.requestId);
            // Only the first ad of the first position is read; empty arrays throw, and the catch
            // absorbs the exception.
            Sspservice.Adm adm = response.posAd[0].ad[0].adm;
            temp.setAppName(adm.appName);
            temp.setPackageName(adm.packageName);
            temp.setDownloadUrl(adm.downloadUrl);
            temp.setIconUrl(adm.appIconUrl);
            temp.setAdvId(adm.landingPage);
            JSONObject creative = new JSONObject(adm.creativeContent);
            // The nested "image" object is reparsed from its text. For example,
            // {"image":{"url":"u"}} sets appInfo to ["u"], while a missing key makes the parse
            // throw.
            JSONObject image = new JSONObject(creative.optString("image"));
            String imageUrl = image.optString("url");
            boolean hasImage = (imageUrl != null && !imageUrl.isEmpty());
            if (hasImage) {
                JSONArray array = new JSONArray();
                array.put(imageUrl);
                temp.setAppInfo(array.toString());
            }
        } catch (Exception e) {
        }
        // Outside the try, so the mode is set even when the response could not be read.
        temp.setImageMode(1);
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
