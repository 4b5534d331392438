/*
 * Builds a CsjMaterialData with image mode 2 for any object. It is filled from an inner field
 * found by reflection on the first call and cached in innerAdField.
 */
package com.xyz.sdk.e.source.csj;

import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

import java.lang.reflect.Field;

public class CsjObjectConverter extends AdConverter {

    public static Field innerAdField;

    public static IMutableAdInfo convertObject(Object object) {
        CsjMaterialData materialData = new CsjMaterialData();

        try {
            materialData.setImageMode(2);

            // The cached field is reused for every later object. If an object does not have that
            // field, Field.get throws and the data stays unfilled.
            if (innerAdField == null) {
                innerAdField = findField(object, "");
                innerAdField.setAccessible(true);
            }
            fillAdInfo(innerAdField.get(object), materialData);
        } catch (Exception ignored) {
        }

        return materialData;
    }
}
