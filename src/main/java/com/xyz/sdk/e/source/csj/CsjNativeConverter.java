/*
 * Converts a native object into a CsjMaterialData. Image mode 5 or 15 maps to 2 and anything else
 * maps to 1. The rest is filled from an inner object read through a reflected field that is cached
 * after the first call.
 */
package com.xyz.sdk.e.source.csj;

import com.bykv.vk.openvk.TTNtObject;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

import java.lang.reflect.Field;

public class CsjNativeConverter extends AdConverter {

    public static Field innerAdField;

    public static IMutableAdInfo convertNative(TTNtObject nativeObject) {
        CsjMaterialData materialData = new CsjMaterialData();

        // Every exception, including one from getImageMode, is swallowed, so a result is always
        // returned even if it is unfilled.
        try {
            int imageMode = nativeObject.getImageMode();
            if (imageMode == 15 || imageMode == 5) {
                materialData.setImageMode(2);
            } else {
                materialData.setImageMode(1);
            }

            if (innerAdField == null) {
                innerAdField = findField(nativeObject, "");
                innerAdField.setAccessible(true);
            }
            fillAdInfo(innerAdField.get(nativeObject), materialData);
        } catch (Exception ignored) {
        }

        return materialData;
    }
}
