/*
 * Extracts the creative data of a loaded interstitial ad by reading a chain of five private
 * fields, from the ad object down to a JSONObject, and copies that object's keys into a new
 * material. Each Field is resolved by findField on first use and then cached in a static. Errors
 * are swallowed, and the material is returned filled only as far as it got.
 */
package com.xyz.sdk.ads.source.gdt;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 插屏广告相关。
 */
public class GdtInterstitialReader {
    /**
     * Static caches of the reflective hops. They stay valid only while each hop's runtime class is
     * the same across calls.
     */
    public static Field adField;
    public static Field holderField;
    public static Field dataField;
    public static Field jsonHolderField;
    public static Field jsonField;

    /**
     * 填充物料数据
     */
    public static IMutableAdInfo loadInterstitialMaterial(UnifiedInterstitialAD unifiedInterstitialAD) {
        IMutableAdInfo m = new GdtMaterialData();
        // Set before the try, so even a material returned after a failed read reports image mode
        // 1.
        m.setImageMode(1);
        try {
            if (null == adField) {
                adField = findField(unifiedInterstitialAD, "a");
                // A null from findField makes this line throw into the catch, leaving the cache
                // empty so the next call retries.
                adField.setAccessible(true);
            }
            Object c = adField.get(unifiedInterstitialAD);
            if (null == holderField) {
                holderField = findField(c, "c");
                holderField.setAccessible(true);
            }
            Object d = holderField.get(c);

            if (null == dataField) {
                dataField = findField(d, "d");
                dataField.setAccessible(true);
            }
            Object jsc = dataField.get(d);
            if (null == jsonHolderField) {
                jsonHolderField = findField(jsc, "y");
                jsonHolderField.setAccessible(true);
            }
            Object jh = jsonHolderField.get(jsc);
            if (null == jsonField) {
                jsonField = findField(jh, "K");
                jsonField.setAccessible(true);
            }
            // The cast fails into the catch if the field holds anything other than a JSONObject.
            JSONObject m2 = (JSONObject) jsonField.get(jh);
            // A missing "img" gives "", which is skipped; "a.jpg" becomes the one-element array
            // text ["a.jpg"], stored as app info.
            String img = m2.optString("img");
            if (null != img && !img.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(img);
                m.setAppInfo(jsonArray.toString());
            }
            String img2 = m2.optString("img2");
            m.setVideoUrl(m2.optString("video"));
            m.setIconUrl(img2);
            m.setTitle(m2.optString("txt"));
            m.setDesc(m2.optString("desc"));
            // Same key mapping as the banner reader: "rl" to advId, "edid" to url and "endcard" to
            // extra.
            m.setAdvId(m2.optString("rl"));
            m.setUrl(m2.optString("edid"));
            m.setExtra(m2.optString("endcard"));

            JSONObject ext = m2.optJSONObject("ext");
            if (null != ext) {
                m.setAppName(ext.optString("appname"));
                m.setPackageName(ext.optString("packagename"));
                m.setDownloadUrl(ext.optString("pkgurl"));
            }
        } catch (Exception e) {
        }
        return m;
    }

    /**
     * 得到对应的属性。
     */
    public static Field findField(Object object, String fieldName) {
        // Searches the runtime class, then each superclass below Object, for a declared field of
        // that name. Returns null when none has it or the object is null.
        try {
            Class<?> clazz = object.getClass();
            for (Class<?> superClass = clazz; superClass != Object.class; superClass = superClass.getSuperclass()) {
                try {
                    return superClass.getDeclaredField(fieldName);
                } catch (NoSuchFieldException e) {
                    // 继续在父类中查找
                }
            }

        } catch (Exception e) {
        }
        return null;
    }

}
