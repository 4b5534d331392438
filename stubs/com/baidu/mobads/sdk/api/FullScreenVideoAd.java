// Stand-in for the Baidu SDK's full-screen video (see AdView): load gives loaded and video
// downloaded, or onAdFailed; show plays it through: shown, play completed, closed.
package com.baidu.mobads.sdk.api;

import android.content.Context;

/**
 * Answers on the main thread: load fails with AdView.refusal's reason, or sets ready and reports
 * loaded and downloaded; show reports shown, completed, then closed at progress 1.
 */
public class FullScreenVideoAd {
    private final String adPlaceId;
    private final FullScreenVideoAdListener listener;
    private boolean ready;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        final String refusal = AdView.refusal(adPlaceId);
        AdView.MAIN.post(() -> {
            if (refusal != null) {
                listener.onAdFailed(refusal);
            } else {
                ready = true;
                listener.onAdLoaded();
                listener.onVideoDownloadSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        AdView.MAIN.post(() -> {
            listener.onAdShow();
            listener.playCompletion();
            listener.onAdClose(1f);
        });
    }

    public String getECPMLevel() { return null; }
    public void biddingSuccess(String secondPrice) { }
    public void biddingFail(String reason) { }

    public interface FullScreenVideoAdListener {
        void onAdLoaded();
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void onAdFailed(String reason);
        void onAdShow();
        void onAdClick();
        void playCompletion();
        void onAdSkip(float progress);
        void onAdClose(float progress);
    }
}
