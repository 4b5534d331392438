/*
 * Returns a MaterialInfo that carries only image mode 1 and reads nothing from the handler.
 */
package com.xyz.sdk.bidding;

import com.mbridge.msdk.out.MBInterstitialHandler;
import com.xyz.sdk.e.mediation.impl.MaterialInfo;

public class InterstitialFallbackExtractor {

    public static MaterialInfo extractInterstitialFallback(MBInterstitialHandler handler) {
        MaterialInfo info = new MaterialInfo();
        info.setImageMode(1);
        return info;
    }
}
