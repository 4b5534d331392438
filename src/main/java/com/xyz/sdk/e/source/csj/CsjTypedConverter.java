/*
 * Builds a CsjMaterialData with image mode 1 for a splash or other object. The inner ad object is
 * read through a field found once by reflection.
 */
package com.xyz.sdk.e.source.csj;

import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

import java.lang.reflect.Field;

public class CsjTypedConverter extends AdConverter {

    public static Field innerAdField;

    public static IMutableAdInfo convertTyped(Object splashOrNormal) {

        CsjMaterialData materialData = new CsjMaterialData();

        try {
            materialData.setImageMode(1);

            if (innerAdField == null) {
                innerAdField = findField(splashOrNormal, "");
                innerAdField.setAccessible(true);
            }
            // The cached field is reused for all later arguments. If an argument lacks that field,
            // Field.get throws and the data stays unfilled.
            fillAdInfo(innerAdField.get(splashOrNormal), materialData);
        } catch (Exception ignored) {
        }

        return materialData;
    }
}
