/*
 * Builds the ad-info object that Beizi full-screen materials hand to their superclass, and offers
 * a reflective search for a declared field by name up an object's class chain.
 */
package com.xyz.sdk.e.source.beizi.fullscreen;

import com.beizi.fusion.FullScreenVideoAd;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.ads.source.gdt.GdtMaterialData;

import java.lang.reflect.Field;

public class BeiziFullScreenHelper {

    /**
     * Returns a new GdtMaterialData set to image mode 1; any exception from setImageMode is
     * swallowed, so the object is still returned.
     */
    public static IMutableAdInfo createAdapter(FullScreenVideoAd fullScreenAd) {
        IMutableAdInfo tmp = new GdtMaterialData();
        try {
            tmp.setImageMode(1);
        } catch (Exception e) {
        }
        return tmp;
    }

    /**
     * Walks from the runtime class up to, but not including, Object, and returns the first
     * declared field named tag. The finally step runs on a hit too, but the return value is
     * already fixed. A miss, or any exception such as a null argument, yields null.
     */
    public static Field findDeclaredField(Object fullScreenAd, String tag) {
        try {
            Class cla = fullScreenAd.getClass();
            while (cla != Object.class) {
                Field result = null;
                try {
                    result = cla.getDeclaredField(tag);
                    return result;
                } catch (NoSuchFieldException e) {
                } finally {
                    cla = cla.getSuperclass();
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
}
