/*
 * Pulls the creative data of a loaded banner ad out of the view's private state and copies it into
 * a new material object. loadBannerMaterial reads eight fields in turn, each from the object the
 * previous read returned, until it reaches a JSONObject, and then maps that object's keys onto
 * IMutableAdInfo setters. Each Field it finds is kept in a static so later calls skip the lookup,
 * and findField does the lookup by walking the class hierarchy. Any failure along the way is
 * swallowed, so callers always get a material object, possibly with nothing set.
 */
package com.xyz.sdk.ads.source.gdt;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * banner 广告相关。
 */
public class GdtBannerReader {
    /**
     * Cached handles, one per hop of the chain. Each is filled on its first successful lookup and
     * reused for every later view. They assume each hop's object has the same runtime class every
     * time; otherwise Field.get throws and the call returns an empty material.
     */
    public static Field viewField;
    public static Field holderField;
    public static Field dataField;
    public static Field jsonHolderField;
    public static Field adField;
    public static Field itemField;
    public static Field bodyField;
    public static Field jsonField;

    /**
     * 填充物料数据
     */
    public static IMutableAdInfo loadBannerMaterial(UnifiedBannerView unifiedBannerView) {
        IMutableAdInfo m = new GdtMaterialData();
        try {
            // If findField returns null, setAccessible throws a NullPointerException that the
            // catch absorbs. The cache stays null, so the lookup is retried on the next call.
            if (null == viewField) {
                viewField = findField(unifiedBannerView, "a");
                viewField.setAccessible(true);
            }
            Object b = viewField.get(unifiedBannerView);
            if (null == holderField) {
                holderField = findField(b, "a");
                holderField.setAccessible(true);
            }
            Object d = holderField.get(b);

            if (null == dataField) {
                dataField = findField(d, "c");
                dataField.setAccessible(true);
            }
            Object e = dataField.get(d);
            if (null == jsonHolderField) {
                jsonHolderField = findField(e, "d");
                jsonHolderField.setAccessible(true);
            }
            Object f = jsonHolderField.get(e);
            if (null == adField) {
                adField = findField(f, "e");
                adField.setAccessible(true);
            }
            Object g = adField.get(f);
            if (null == itemField) {
                itemField = findField(g, "e");
                itemField.setAccessible(true);
            }
            Object h = itemField.get(g);
            if (null == bodyField) {
                bodyField = findField(h, "k");
                bodyField.setAccessible(true);
            }
            Object i = bodyField.get(h);
            if (null == jsonField) {
                jsonField = findField(i, "K");
                jsonField.setAccessible(true);
            }
            // A value that is not a JSONObject fails this cast, and a null one fails at optString;
            // both end in the silent catch.
            JSONObject m2 = (JSONObject) jsonField.get(i);

            // optString yields "" for a missing key, hence the isEmpty check. A value "a.jpg" is
            // stored as the JSON array text ["a.jpg"].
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
            // The keys map to setters as follows: "rl" to advId, "edid" to url and "endcard" to
            // extra.
            m.setAdvId(m2.optString("rl"));
            m.setUrl(m2.optString("edid"));
            m.setExtra(m2.optString("endcard"));
            // Image mode is set only after the JSON was read, so a broken chain leaves it at the
            // material's default.
            m.setImageMode(1);

            // App name, package name and download URL are set only when an "ext" object is
            // present.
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
        // Starts at the object's runtime class and walks up through each superclass, stopping
        // before Object, returning the first declared field with that name whether private or not.
        // Returns null when no class declares it, or when object is null, since getClass then
        // throws into the outer catch.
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
