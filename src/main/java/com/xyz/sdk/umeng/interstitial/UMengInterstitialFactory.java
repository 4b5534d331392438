/*
 * Builds the ad info that UMengInterstitialMaterial wraps by copying fields of an interstitial ad
 * display into a new CsjMaterialData through the inherited fillMaterial.
 */
package com.xyz.sdk.umeng.interstitial;

import com.umeng.union.api.UMUnionApi;
import com.xyz.sdk.e.j.umeng.UmengFieldFiller;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.e.source.csj.CsjMaterialData;

public class UMengInterstitialFactory extends UmengFieldFiller {

    public static IMutableAdInfo toMaterial(UMUnionApi.AdDisplay adDisplay) {
        CsjMaterialData materialModel = new CsjMaterialData();
        // Exceptions from the fill are only printed, so the caller still gets a non-null object,
        // possibly only partly filled.
        try {
            fillMaterial(adDisplay, materialModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return materialModel;
    }
}
