// Stand-in for the Hezan SDK's full-screen video player callbacks (see com.hezan.sdk.XMAdManager).
package com.hezan.sdk.video;

public class FullVideoSession {
    public interface Callback {
        void onAdShow();
        void onAdClick();
        void onVideoComplete();
        void onVideoError();
        void onSkip();
        void onAdClose();
    }
}
