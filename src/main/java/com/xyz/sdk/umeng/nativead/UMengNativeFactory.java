/*
 * Builds the ad info that UMengNativeMaterial wraps by copying fields of a feed ad into a new
 * CsjMaterialData through the inherited fillMaterial.
 */
package com.xyz.sdk.umeng.nativead;

import com.umeng.union.UMNativeAD;
import com.xyz.sdk.e.j.umeng.UmengFieldFiller;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.e.source.csj.CsjMaterialData;

public class UMengNativeFactory extends UmengFieldFiller {

    public static IMutableAdInfo toMaterial(UMNativeAD nativeAD) {
        CsjMaterialData materialModel = new CsjMaterialData();
        // Exceptions from the fill are only printed, so the caller still gets a non-null object,
        // possibly only partly filled.
        try {
            fillMaterial(nativeAD, materialModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return materialModel;
    }

}
