// Stand-in for the BeiZi ad SDK: a reward video. loadAd loads it on the main thread (or fails, see
// BeiZis.refusal); showAd plays it at once: shown, rewarded, completed, closed.
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;

public class RewardedVideoAd {
    private final String adId;
    private final RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String adId, RewardedVideoAdListener listener, long timeout) {
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAd() {
        BeiZis.post(new Runnable() {
            @Override
            public void run() {
                int code = BeiZis.refusal(adId);
                if (code == 0) {
                    listener.onRewardedVideoAdLoaded();
                } else {
                    listener.onRewardedVideoAdFailedToLoad(code);
                }
            }
        });
    }

    public void showAd(Activity activity) {
        BeiZis.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdShown();
                listener.onRewarded();
                listener.onRewardedVideoComplete();
                listener.onRewardedVideoAdClosed();
            }
        });
    }
}
