/*
 * Pulls display data for an interstitial ad out of the SDK object by reflection. It walks a chain
 * of five private fields down to a JSONObject and copies its values into a GdtMaterialData. The
 * fields are found once and cached in static slots shared by all calls. Any failure along the
 * chain stops the copy, and the partly filled object is still returned.
 */
package com.xyz.sdk.ads.source.gdt;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

public class GdtInterstitialHelper {

    /**
     * A slot stays null until its lookup succeeds. A failed lookup makes setAccessible throw, so
     * the slot stays null and is tried again on the next call.
     */
    public static Field adField;
    public static Field proxyField;
    public static Field dataField;
    public static Field infoField;
    public static Field jsonField;

    // Reads the ad's JSON data through the SDK's internal fields
    public static IMutableAdInfo fromInterstitial(UnifiedInterstitialAD carrier) {
        IMutableAdInfo ad = new GdtMaterialData();
        // Image mode 2 is set before anything that can fail, so even an empty result carries it.
        ad.setImageMode(2);
        try {
            if (adField == null) {
                adField = findField(carrier, "a");
                adField.setAccessible(true);
            }
            Object downloadProxy = adField.get(carrier);
            if (proxyField == null) {
                proxyField = findField(downloadProxy, "c");
                proxyField.setAccessible(true);
            }
            Object sdkDownloader = proxyField.get(downloadProxy);
            if (dataField == null) {
                dataField = findField(sdkDownloader, "e");
                dataField.setAccessible(true);
            }
            Object sdkDelegate = dataField.get(sdkDownloader);
            if (infoField == null) {
                infoField = findField(sdkDelegate, "F");
                infoField.setAccessible(true);
            }
            Object adContainer = infoField.get(sdkDelegate);
            if (jsonField == null) {
                jsonField = findField(adContainer, "K");
                jsonField.setAccessible(true);
            }
            // A null or non-JSONObject value throws here. The exception is caught, and only the
            // image mode is set.
            JSONObject admObject = (JSONObject) jsonField.get(adContainer);
            // The null fallback makes a missing "img" skip the image list. For example, "img" "x"
            // is stored in appInfo as the array string ["x"].
            String img = admObject.optString("img", null);
            if (img != null) {
                JSONArray imageUrls = new JSONArray();
                imageUrls.put(img);
                ad.setAppInfo(imageUrls.toString());
            }
            // These optString calls have no fallback, so a missing key stores an empty string
            // rather than null.
            String img2 = admObject.optString("img2");
            ad.setVideoUrl(admObject.optString("video"));
            ad.setIconUrl(img2);
            ad.setTitle(admObject.optString("txt"));
            ad.setDesc(admObject.optString("desc"));
            ad.setAdvId(admObject.optString("rl"));
            ad.setUrl(admObject.optString("cl"));
            ad.setExtra(admObject.optString("endcard"));
            // App name, package and download URL are filled in only when an "ext" object is
            // present.
            JSONObject extra = admObject.optJSONObject("ext");
            if (extra != null) {
                ad.setAppName(extra.optString("appname"));
                ad.setPackageName(extra.optString("packagename"));
                ad.setDownloadUrl(extra.optString("pkgurl"));

            }
        } catch (Exception e) {
        }
        return ad;
    }

    /**
     * Searches the object's class and then each superclass up to Object. It returns null when no
     * class declares the name, or when object is null, because the resulting exception is
     * swallowed.
     */
    public static Field findField(Object object, String name) {
        try {
            Class<?> clazz = object.getClass();
            for (; clazz != Object.class; clazz = clazz.getSuperclass()) {
                try {
                    return clazz.getDeclaredField(name);
                } catch (NoSuchFieldException e) {
                    // ignore
                }
            }
        } catch (Exception ignore) {
        }
        return null;
    }
}
