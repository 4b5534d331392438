/*
 * Turns a full video object into a CsjMaterialData with image mode 2 and fills the rest from an
 * inner object read by reflection.
 */
package com.xyz.sdk.e.source.csj;

import com.bykv.vk.openvk.TTFullVideoObject;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

import java.lang.reflect.Field;

public class CsjFullVideoConverter extends AdConverter {

    public static Field innerAdField;

    public static IMutableAdInfo convertFullVideo(TTFullVideoObject fullVideoObject) {
        CsjMaterialData materialData = new CsjMaterialData();
        try {
            materialData.setImageMode(2);

            // The Field is looked up once and cached in a static field, and any exception is
            // swallowed, so a failed lookup returns data with only the image mode set.
            if (innerAdField == null) {
                innerAdField = findField(fullVideoObject, "");
                innerAdField.setAccessible(true);
            }
            fillAdInfo(innerAdField.get(fullVideoObject), materialData);
        } catch (Exception ignored) {
        }
        return materialData;
    }
}
