/*
 * Helpers for BeiZi draw ads: the initial ad-info object for DrawAdMaterial, and a reflective
 * field lookup that matches the banner package's.
 */
package com.xyz.sdk.e.source.bz.draw;

import com.beizi.fusion.DrawAd;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.ads.source.gdt.GdtMaterialData;

import java.lang.reflect.Field;

public class DrawUtils {

    /**
     * The nativeExpressAd argument is never read. Each call returns a new GdtMaterialData with
     * image mode 1, and a failing setImageMode is ignored.
     */
    public static IMutableAdInfo createAdapter(DrawAd nativeExpressAd) {
        IMutableAdInfo mutableAdInfo = new GdtMaterialData();
        try {
            mutableAdInfo.setImageMode(1);
        } catch (Exception ignored) {
        }
        return mutableAdInfo;
    }

    // Looks up a declared field by name, walking up the class hierarchy
    public static Field findField(Object obj, String name) {
        // A null obj is caught and yields null. Fields on Object are never searched, and the most
        // derived declaration wins.
        try {
            Class cl = obj.getClass();
            while (cl != Object.class) {
                try {
                    Field field = cl.getDeclaredField(name);
                    return field;
                } catch (NoSuchFieldException ignored) {
                }
                cl = cl.getSuperclass();
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
