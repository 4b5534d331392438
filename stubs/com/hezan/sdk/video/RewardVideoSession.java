// Stand-in for the Hezan SDK's reward video player callbacks (see com.hezan.sdk.XMAdManager).
package com.hezan.sdk.video;

public class RewardVideoSession {
    public interface Callback {
        void onAdShow();
        void onAdClick();
        void onVideoComplete();
        void onVideoError();
        void onSkip();
        /** reason 0: the video was watched to its end. */
        void onAdClose(int reason);
    }
}
