/*
 * Returns an empty NativeAdInfo for a Baidu FullScreenVideoAd, without reading anything from the
 * ad.
 */
package com.xyz.sdk.e.source.baidu;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

public class FullScreenVideoConverter {

    public static IMutableAdInfo toMaterial(FullScreenVideoAd fullScreenVideoAd) {
        IMutableAdInfo material = new NativeAdInfo();
        return material;
    }
}
