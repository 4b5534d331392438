// Stand-in for the Sigmob ad SDK (com.sigmob.windad), an ad service that can't be had here:
// a reward video for one placement. loadAd() answers on the main thread: loaded, or failed
// when the placement id is empty; show() plays it to the end and closes with the reward.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;

public class WindRewardedVideoAd {
    private final String placementId;
    private WindRewardedVideoAdListener listener;

    public WindRewardedVideoAd(Activity activity, WindRewardAdRequest request) {
        placementId = request.placementId;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    listener.onVideoAdLoadError(new WindAdError(600100, "placement id is empty"), placementId);
                } else {
                    listener.onVideoAdPreLoadSuccess(placementId);
                    listener.onVideoAdLoadSuccess(placementId);
                }
            }
        });
    }

    public void show(Activity activity, Object options) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoAdPlayStart(placementId);
                listener.onVideoAdPlayEnd(placementId);
                listener.onVideoAdClosed(new WindRewardInfo(true), placementId);
            }
        });
    }
}
