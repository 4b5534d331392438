// Stand-in for the Sigmob ad SDK (com.sigmob.windad), an ad service that can't be had here:
// whether the video was watched to the end when the ad closed.
package com.sigmob.windad.rewardedVideo;

public class WindRewardInfo {
    private final boolean complete;

    public WindRewardInfo(boolean complete) {
        this.complete = complete;
    }

    public boolean isComplete() {
        return complete;
    }
}
