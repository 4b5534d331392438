/*
 * Digs the creative data of a splash ad out of five private fields, from the ad object to a
 * JSONObject, and maps its keys onto a new material. Resolved Field handles are kept in statics,
 * so findField runs for each hop only until it succeeds once. Any failure is swallowed, and the
 * material is returned filled only as far as it got.
 */
package com.xyz.sdk.ads.source.gdt;

import com.qq.e.ads.splash.SplashAD;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 开屏广告相关。
 */
public class GdtSplashReader {
    /**
     * Static caches for the hops, reused across calls on the assumption that each hop has the same
     * runtime class every time.
     */
    public static Field adField;
    public static Field holderField;
    public static Field dataField;
    public static Field jsonHolderField;
    public static Field jsonField;

    /**
     * 填充物料数据
     */
    public static IMutableAdInfo loadSplashMaterial(SplashAD splashAD) {
        IMutableAdInfo m = new GdtMaterialData();
        try {
            // Set before any reflection, so a failed read still returns a material in image mode
            // 1. It is set again after the JSON is mapped.
            m.setImageMode(1);
            if (null == adField) {
                adField = findField(splashAD, "a");
                // A null Field throws here into the catch, which keeps the cache null so the next
                // call retries.
                adField.setAccessible(true);
            }
            Object d = adField.get(splashAD);
            if (null == holderField) {
                holderField = findField(d, "c");
                holderField.setAccessible(true);
            }
            Object e = holderField.get(d);

            if (null == dataField) {
                dataField = findField(e, "c");
                dataField.setAccessible(true);
            }
            Object jsc = dataField.get(e);
            if (null == jsonHolderField) {
                jsonHolderField = findField(jsc, "y");
                jsonHolderField.setAccessible(true);
            }
            Object jh = jsonHolderField.get(jsc);
            if (null == jsonField) {
                jsonField = findField(jh, "K");
                jsonField.setAccessible(true);
            }
            JSONObject m2 = (JSONObject) jsonField.get(jh);
            // Because the fallback is null, only a missing "img" is skipped; "a.jpg" is stored as
            // ["a.jpg"].
            String img = m2.optString("img", null);
            if (null != img) {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(img);
                m.setAppInfo(jsonArray.toString());
            }
            m.setIconUrl(m2.optString("img2"));
            m.setVideoUrl(m2.optString("video"));
            m.setTitle(m2.optString("txt"));
            m.setDesc(m2.optString("desc"));
            m.setAdvId(m2.optString("rl"));
            // url comes from "cl", and no endcard extra is read for splash.
            m.setUrl(m2.optString("cl"));
            m.setImageMode(1);

            JSONObject ext = m2.optJSONObject("ext");
            if (null != ext) {
                m.setAppName(ext.optString("appname"));
                // Package name is read from "pkg_name" here, not from "packagename" as in the
                // other readers.
                m.setPackageName(ext.optString("pkg_name"));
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
        // Looks for a declared field of that name on the runtime class, then on each superclass
        // below Object. Returns null if none declares it or object is null.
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
