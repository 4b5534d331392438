// Stand-in for the csj SDK's reward video ad (see TTVfSdk): showing it plays the video to its end
// at once: show, reward verified, video complete, close, posted to the main thread.
package com.bykv.vk.openvk;

import android.app.Activity;

public class TTRdVideoObject extends VfAd {
    private RdVrInteractionListener listener;

    public int getRdVideoVrType() {
        return 0;
    }

    public void setRdVrInteractionListener(RdVrInteractionListener listener) {
        this.listener = listener;
    }

    /** The stand-in offers no second play, so this listener is ignored. */
    public void setRewardPlayAgainInteractionListener(RdVrInteractionListener listener) {
    }

    public void showRdVideoVr(Activity activity) {
        RdVrInteractionListener l = listener;
        MAIN.post(() -> {
            l.onShow();
            l.onRdVerify(true, 1, "", 0, "");
            l.onVideoComplete();
            l.onClose();
        });
    }

    public interface RdVrInteractionListener {
        void onShow();

        void onVideoBarClick();

        void onClose();

        void onVideoComplete();

        void onVideoError();

        void onRdVerify(boolean verify, int amount, String name, int errorCode, String errorMessage);

        void onSkippedVideo();
    }
}
