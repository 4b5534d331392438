/*
 * Copies an ad's text into an IMutableAdInfo from a JSONObject reached through two private fields
 * named "b", located by findField; the two Field objects land in static slots that each call
 * overwrites.
 */
package com.xyz.sdk.e.j.umeng;

import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class UmengFieldFiller {

    public static Field wrapperField;
    public static Field dataField;

    // Reads the ad's raw JSON data through its nested "b" fields via reflection.
    public static void fillMaterial(Object originAd, IMutableAdInfo mutableAdInfo) {
        try {
            // Set before any reflection, so image mode 1 stays even when the lookup below throws.
            mutableAdInfo.setImageMode(1);
            wrapperField = findField(originAd, "b");
            wrapperField.setAccessible(true);
            Object o1 = wrapperField.get(originAd);
            dataField = findField(o1, "b");
            dataField.setAccessible(true);
            // A null from findField or a value that is not a JSONObject throws into the catch,
            // keeping whatever was already set.
            JSONObject object = (JSONObject) dataField.get(o1);
            mutableAdInfo.setTitle(object.optString("title"));
            mutableAdInfo.setAdvId(object.optString("lp"));
            mutableAdInfo.setDesc(object.optString("content"));
            mutableAdInfo.setIconUrl(object.optString("icon"));
            mutableAdInfo.setPackageName(object.optString("pkg_name"));
            mutableAdInfo.setUrl(object.optString("sid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches the instance's class, then each superclass up to but not including Object, and
     * returns the nearest declared field of that name, or null if none is found or the instance is
     * null.
     */
    public static Field findField(Object instance, String name) {
        try {
            Class originClazz = instance.getClass();
            Class targetClazz = originClazz;
            while (targetClazz != Object.class) {
                try {
                    return targetClazz.getDeclaredField(name);
                } catch (NoSuchFieldException ignore) {
                    targetClazz = targetClazz.getSuperclass();
                }
            }
        } catch (Exception ignore) {

        }
        return null;
    }
}
