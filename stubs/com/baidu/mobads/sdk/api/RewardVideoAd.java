// Stand-in for the Baidu SDK's reward video (see AdView): load gives loaded and video downloaded,
// or onAdFailed; show plays it through: shown, reward verified, play completed, closed.
package com.baidu.mobads.sdk.api;

import android.content.Context;

/**
 * The refusal is fixed when load is called, but every callback is posted to AdView.MAIN, so none
 * arrive before load or show returns, and show plays whether or not a load succeeded.
 */
public class RewardVideoAd {
    private final String adPlaceId;
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        final String refusal = AdView.refusal(adPlaceId);
        AdView.MAIN.post(() -> {
            if (refusal != null) {
                listener.onAdFailed(refusal);
            } else {
                listener.onAdLoaded();
                listener.onVideoDownloadSuccess();
            }
        });
    }

    public void show() {
        AdView.MAIN.post(() -> {
            listener.onAdShow();
            listener.onRewardVerify(true);
            listener.playCompletion();
            listener.onAdClose(1f);
        });
    }

    public String getECPMLevel() { return null; }
    public void biddingSuccess(String secondPrice) { }
    public void biddingFail(String reason) { }

    public interface RewardVideoAdListener {
        void onAdLoaded();
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void onAdFailed(String reason);
        void onAdShow();
        void onAdClick();
        void onRewardVerify(boolean verified);
        void playCompletion();
        void onAdSkip(float progress);
        void onAdClose(float progress);
    }
}
