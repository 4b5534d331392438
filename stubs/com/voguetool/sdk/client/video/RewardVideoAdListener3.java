// Stand-in for the juhe (voguetool) ad SDK: the events of a reward video (a class: the adapter
// overrides what it needs).
package com.voguetool.sdk.client.video;

import android.app.Activity;
import android.view.View;

import com.voguetool.sdk.client.AdError;

public class RewardVideoAdListener3 {
    public void onAdLoaded(RewardAdController controller) {
    }

    public void onVideoCached(RewardAdController controller) {
    }

    public View getSkipView(Activity activity) {
        return null;
    }

    public void onAdShow() {
    }

    public void onAdExposure() {
    }

    public void onReward() {
    }

    public void onAdVideoCompleted() {
    }

    public void onAdClicked() {
    }

    public void onAdDismissed() {
    }

    public void onAdError(AdError error) {
    }
}
