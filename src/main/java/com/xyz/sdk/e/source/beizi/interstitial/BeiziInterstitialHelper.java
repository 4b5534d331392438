/*
 * Builds the ad-info object that Beizi interstitial materials hand to their superclass, and offers
 * a reflective search for a declared field by name up an object's class chain.
 */
package com.xyz.sdk.e.source.beizi.interstitial;

import com.beizi.fusion.InterstitialAd;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.ads.source.gdt.GdtMaterialData;

import java.lang.reflect.Field;

public class BeiziInterstitialHelper {

    /**
     * Returns a new GdtMaterialData with image mode 1; an exception thrown by setImageMode is
     * caught and ignored, so a usable object still comes back.
     */
    public static IMutableAdInfo createAdapter(InterstitialAd interstitialAd) {
        IMutableAdInfo tmp = new GdtMaterialData();
        try {
            tmp.setImageMode(1);
        } catch (Exception e) {
        }
        return tmp;
    }

    /**
     * Searches declared fields from the runtime class upward, stopping before Object, so Object's
     * own fields are never searched. No match, or any exception such as a null argument raising
     * NullPointerException, gives null.
     */
    public static Field findDeclaredField(Object interstitialAd, String tag) {
        try {
            Class cla = interstitialAd.getClass();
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
