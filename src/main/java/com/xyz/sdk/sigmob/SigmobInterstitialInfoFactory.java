/*
 * Builds MaterialInfo for plain and bidding Sigmob interstitial ads. Each overload leaves the ad
 * argument unread and only sets image mode 2 on a new MaterialInfo.
 */
package com.xyz.sdk.sigmob;

import com.sigmob.windad.bidding.WindBiddingInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.xyz.sdk.e.mediation.impl.MaterialInfo;

public class SigmobInterstitialInfoFactory {

    public static MaterialInfo toMaterialInfo(WindInterstitialAd interstitialAd) {
        MaterialInfo info = new MaterialInfo();
        info.setImageMode(2);

        return info;
    }


    public static MaterialInfo toMaterialInfo(WindBiddingInterstitialAd interstitialAd) {
        MaterialInfo info = new MaterialInfo();
        info.setImageMode(2);

        return info;
    }
}
