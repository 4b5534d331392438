/*
 * Helpers for the BeiZi banner: building the ad-info object each banner material starts with, and
 * a reflective field lookup.
 */
package com.xyz.sdk.e.source.bz.banner;

import com.beizi.fusion.BannerAd;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.ads.source.gdt.GdtMaterialData;

import java.lang.reflect.Field;

public class BannerUtils {

    /**
     * The bannerAd argument is never read. Each call returns a new GdtMaterialData with image mode
     * 1, and if setImageMode throws, the exception is swallowed and the object is still returned.
     */
    public static IMutableAdInfo createAdapter(BannerAd bannerAd) {
        IMutableAdInfo mutableAdInfo = new GdtMaterialData();
        try {
            mutableAdInfo.setImageMode(1);
        } catch (Exception ignored) {
        }
        return mutableAdInfo;
    }

    // Looks up a declared field by name, walking up the class hierarchy
    public static Field findField(Object obj, String name) {
        // A null obj throws inside this try and yields null. The search stops before Object, so
        // fields declared on Object are never found, and a match in the most derived class wins
        // over one in a superclass.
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
