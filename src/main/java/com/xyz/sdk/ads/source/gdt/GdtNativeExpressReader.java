/*
 * Reads the creative data of a native express ad view through four private field hops ending at a
 * JSONObject, and copies it into a GdtMaterialData. Field handles are cached in statics after the
 * first successful findField. Any failure prints its stack trace, and the material is returned
 * filled only as far as it got.
 */
package com.xyz.sdk.ads.source.gdt;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 原生模版广告相关。
 */
public class GdtNativeExpressReader {
    /**
     * Shared static caches for the hops. If a later view's inner objects have other classes than
     * the first one's, Field.get throws and the call returns an empty material.
     */
    public static Field viewField;
    public static Field holderField;
    public static Field dataField;
    public static Field jsonField;

    /**
     * 填充数据。
     */
    public static GdtMaterialData loadNativeExpressMaterial(NativeExpressADView nativeExpressADView) {
        GdtMaterialData m = new GdtMaterialData();
        try {
            if (null == viewField) {
                viewField = findField(nativeExpressADView, "e");
                // A failed lookup throws here and is printed by the catch. The cache stays null,
                // so the next call retries.
                viewField.setAccessible(true);
            }
            Object ic = viewField.get(nativeExpressADView);

            if (null == holderField) {
                holderField = findField(ic, "c");
                holderField.setAccessible(true);
            }
            Object h = holderField.get(ic);

            // h中隐藏着另一个holder，继续往下挖。
            if (null == dataField) {
                dataField = findField(h, "d");
                dataField.setAccessible(true);
            }
            Object e = dataField.get(h);
            if (null == jsonField) {
                jsonField = findField(e, "K");
                jsonField.setAccessible(true);
            }
            JSONObject jsonObject = (JSONObject) jsonField.get(e);

            // 开始提取数据。
            String img = jsonObject.optString("img", null);
            if (null != img) {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(img);
                m.setAppInfo(jsonArray.toString());
            }
            String img2 = jsonObject.optString("img2");
            m.setVideoUrl(jsonObject.optString("video"));
            m.setIconUrl(img2);
            m.setTitle(jsonObject.optString("txt"));
            m.setDesc(jsonObject.optString("desc"));
            m.setAdvId(jsonObject.optString("rl"));
            // This reader takes url from "cl", not "edid", and never sets image mode.
            m.setUrl(jsonObject.optString("cl"));
            m.setExtra(jsonObject.optString("endcard"));

            JSONObject ext = jsonObject.optJSONObject("ext");
            if (null != ext) {
                m.setAppName(ext.optString("appname"));
                m.setPackageName(ext.optString("packagename"));
                m.setDownloadUrl(ext.optString("pkgurl"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return m;
    }

    /**
     * 得到对应的属性。
     */
    public static Field findField(Object object, String fieldName) {
        // Returns the first field named fieldName declared on the runtime class or on a superclass
        // below Object. Returns null when there is none or object is null.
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
