/*
 * Builds the ad-info object used by reward video materials, with image mode fixed at 2.
 */
package com.xyz.sdk.e.source.juhe.rewardvideo;

import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.e.source.juhe.JuheMaterialData;

public class MaterialFactory {

    public static IMutableAdInfo create() {
        IMutableAdInfo materialData = new JuheMaterialData();
        materialData.setImageMode(2);
        return materialData;
    }
}
