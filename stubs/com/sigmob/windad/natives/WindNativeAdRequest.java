// Stand-in for the Sigmob ad SDK (com.sigmob.windad), an ad service that can't be had here:
// the placement and count of native ads asked for.
package com.sigmob.windad.natives;

import java.util.HashMap;

public class WindNativeAdRequest {
    final String placementId;
    final int count;

    public WindNativeAdRequest(String placementId, String userId, int count, HashMap<String, Object> options) {
        this.placementId = placementId;
        this.count = count;
    }
}
