/*
 * Builds MaterialInfo for plain and bidding Sigmob rewarded ads. Each overload leaves the ad
 * argument unread and only sets image mode 2 on a new MaterialInfo.
 */
package com.xyz.sdk.sigmob;

import com.sigmob.windad.bidding.WindBiddingRewardedAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.xyz.sdk.e.mediation.impl.MaterialInfo;

public class SigmobRewardVideoInfoFactory {

    public static MaterialInfo toMaterialInfo(WindRewardedVideoAd windRewardedVideoAd) {
        MaterialInfo info = new MaterialInfo();
        info.setImageMode(2);

        return info;
    }


    public static MaterialInfo toMaterialInfo(WindBiddingRewardedAd windBiddingRewardedAd) {
        MaterialInfo info = new MaterialInfo();
        info.setImageMode(2);

        return info;
    }
}
