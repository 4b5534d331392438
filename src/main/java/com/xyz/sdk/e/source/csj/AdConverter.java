package com.xyz.sdk.e.source.csj;

import java.lang.reflect.Field;

/**
 * Base of the csj converters: reads the SDK's inner ad object by field name.
 */
public class AdConverter {

    /**
     * Walks from the runtime class up to Object and returns the first declared match, or null.
     */
    public static Field findField(Object object, String name) {
        for (Class<?> clazz = object.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                return clazz.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    /**
     * Copies the inner ad's text fields that the material shows into data; a field it lacks stays
     * unset.
     */
    public static void fillAdInfo(Object ad, CsjMaterialData data) throws IllegalAccessException {
        data.setTitle(text(ad, "title"));
        data.setDesc(text(ad, "description"));
        data.setAppName(text(ad, "appName"));
        data.setPackageName(text(ad, "packageName"));
        data.setIconUrl(text(ad, "iconUrl"));
        data.setDownloadUrl(text(ad, "downloadUrl"));
        data.setVideoUrl(text(ad, "videoUrl"));
    }

    private static String text(Object ad, String name) throws IllegalAccessException {
        Field field = findField(ad, name);
        if (field == null) {
            return null;
        }
        field.setAccessible(true);
        Object value = field.get(ad);
        return value == null ? null : value.toString();
    }
}
