/*
 * Returns an empty NativeAdInfo for a Baidu AdView, without reading anything from the view.
 */
package com.xyz.sdk.e.source.baidu;

import com.baidu.mobads.sdk.api.AdView;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

public class AdViewConverter {

    public static IMutableAdInfo toMaterial(AdView adView) {
        IMutableAdInfo material = new NativeAdInfo();

        return material;
    }
}
