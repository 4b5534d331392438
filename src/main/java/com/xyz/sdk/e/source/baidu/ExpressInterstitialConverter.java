/*
 * Returns an empty NativeAdInfo for a Baidu ExpressInterstitialAd, without reading anything from
 * the ad.
 */
package com.xyz.sdk.e.source.baidu;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

public class ExpressInterstitialConverter {

    public static IMutableAdInfo toMaterial(ExpressInterstitialAd adView) {
        IMutableAdInfo material = new NativeAdInfo();
        return material;
    }
}
