// Stand-in for the Mintegral ad SDK (com.mbridge.msdk), an ad service that can't be had here:
// whether the video was watched to the end when the ad closed.
package com.mbridge.msdk.out;

public class RewardInfo {
    private final boolean completeView;

    public RewardInfo(boolean completeView) {
        this.completeView = completeView;
    }

    public boolean isCompleteView() {
        return completeView;
    }
}
