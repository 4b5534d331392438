/*
 * Converts an express object into a CsjMaterialData. Platform image mode 5 or 15 becomes 2 and any
 * other mode becomes 1. The data is then filled from an inner object read through a reflected
 * field that is cached after the first call.
 */
package com.xyz.sdk.e.source.csj;

import com.bykv.vk.openvk.TTNtExpressObject;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

import java.lang.reflect.Field;

public class CsjNativeExpressConverter extends AdConverter {

    public static Field innerAdField;

    public static IMutableAdInfo convertNativeExpress(TTNtExpressObject nativeExpressObject) {
        CsjMaterialData materialData = new CsjMaterialData();

        // Unlike in CsjNativeConverter, getImageMode runs outside the try, so an exception from it
        // reaches the caller.
        int imageMode = nativeExpressObject.getImageMode();
        if (imageMode == 15 || imageMode == 5) {
            materialData.setImageMode(2);
        } else {
            materialData.setImageMode(1);
        }

        try {
            if (innerAdField == null) {
                innerAdField = findField(nativeExpressObject, "");
                innerAdField.setAccessible(true);
            }
            fillAdInfo(innerAdField.get(nativeExpressObject), materialData);
        } catch (Exception ignored) {
        }

        return materialData;
    }
}
