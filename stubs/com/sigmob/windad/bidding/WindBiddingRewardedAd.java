// Stand-in for the Sigmob ad SDK (com.sigmob.windad), an ad service that can't be had here:
// a reward video loaded by a bid token; it plays like WindRewardedVideoAd.
package com.sigmob.windad.bidding;

import android.app.Activity;

import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

public class WindBiddingRewardedAd extends WindRewardedVideoAd {

    public WindBiddingRewardedAd(Activity activity, WindRewardAdRequest request) {
        super(activity, request);
    }

    public void loadAd(String token) {
        loadAd();
    }
}
