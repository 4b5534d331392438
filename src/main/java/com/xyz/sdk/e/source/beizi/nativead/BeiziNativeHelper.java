/*
 * Builds the ad-info object that Beizi native materials hand to their superclass, and offers a
 * reflective search for a declared field by name up an object's class chain.
 */
package com.xyz.sdk.e.source.beizi.nativead;

import com.beizi.fusion.NativeAd;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.ads.source.gdt.GdtMaterialData;

import java.lang.reflect.Field;

public class BeiziNativeHelper {

    /**
     * Produces a new GdtMaterialData in image mode 1; if setImageMode throws, the exception is
     * discarded and the object is returned anyway.
     */
    public static IMutableAdInfo createAdapter(NativeAd nativeAd) {
        IMutableAdInfo tmp = new GdtMaterialData();
        try {
            tmp.setImageMode(1);
        } catch (Exception e) {
        }
        return tmp;
    }

    /**
     * Checks each class from the runtime type up to, but not including, Object, and returns the
     * first field declared with this name. It returns null when none matches or when any exception
     * occurs, for example on a null argument.
     */
    public static Field findDeclaredField(Object nativeAd, String tag) {
        try {
            Class cla = nativeAd.getClass();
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
