// Stand-in for the Sigmob ad SDK (com.sigmob.windad), an ad service that can't be had here:
// the placement a reward video is for.
package com.sigmob.windad.rewardedVideo;

import java.util.Map;

public class WindRewardAdRequest {
    final String placementId;

    public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
