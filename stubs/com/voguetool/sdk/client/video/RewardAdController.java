// Stand-in for the juhe (voguetool) ad SDK: a loaded reward video. showAd plays it at once on
// the main thread: shown, exposed, rewarded, completed, dismissed.
package com.voguetool.sdk.client.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class RewardAdController {
    private final RewardVideoAdListener3 listener;

    public RewardAdController(RewardVideoAdListener3 listener) {
        this.listener = listener;
    }

    public String getECPMLevel() {
        return "100";
    }

    public boolean showAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.onAdExposure();
                listener.onReward();
                listener.onAdVideoCompleted();
                listener.onAdDismissed();
            }
        });
        return true;
    }
}
