/*
 * Provides the empty HuaweiAdEntity used as a reward-video material's ad info, plus a field lookup
 * that searches a class and its superclasses.
 */
package com.xyz.sdk.e.source.huawei.rewardvideo;

import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.ads.source.huawei.HuaweiAdEntity;

import java.lang.reflect.Field;

public class RewardVideoConverter {

    public static IMutableAdInfo createMaterial() {
        return new HuaweiAdEntity();
    }


    /**
     * Uses the same search as in HuaweiInterstitialConverter: the first class, up to but not
     * including Object, that declares the name wins. Any failure, such as a null object, yields
     * null.
     */
    public static Field findField(Object object, String fieldName) {
        try {
            Class classType = object.getClass();
            while (classType != null && classType != Object.class) {
                try {
                    return classType.getDeclaredField(fieldName);
                } catch (NoSuchFieldException e) {
                    classType = classType.getSuperclass();
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }

    }

}
