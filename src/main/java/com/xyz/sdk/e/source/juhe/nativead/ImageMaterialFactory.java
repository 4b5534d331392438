/*
 * Copies an ad record's title, description, icon URL and main image URL into a new
 * JuheMaterialData snapshot, with image mode 2 for video ads and 1 otherwise;
 * ContainerNativeMaterial passes it to its base class.
 */
package com.xyz.sdk.e.source.juhe.nativead;

import com.voguetool.sdk.client.NativeAdData;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.e.source.juhe.JuheMaterialData;

public class ImageMaterialFactory {
    public static IMutableAdInfo createImageMaterial(NativeAdData adData) {
        IMutableAdInfo mutableAdInfo = new JuheMaterialData();
        mutableAdInfo.setTitle(adData.getTitle());
        mutableAdInfo.setDesc(adData.getDesc());
        mutableAdInfo.setImageMode(adData.isVideoAd() ? 2 : 1);
        mutableAdInfo.setIconUrl(adData.getIconUrl());
        // The main image URL is stored through setAppInfo.
        mutableAdInfo.setAppInfo(adData.getImageUrl());
        return mutableAdInfo;
    }
}
