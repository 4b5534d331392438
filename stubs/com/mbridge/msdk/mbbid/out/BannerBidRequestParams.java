// Stand-in for the Mintegral ad SDK (com.mbridge.msdk), an ad service that can't be had here:
// the units a bid is for.
package com.mbridge.msdk.mbbid.out;

public class BannerBidRequestParams {
    final String unitId;

    public BannerBidRequestParams(String placementId, String unitId, int width, int height) {
        this.unitId = unitId;
    }
}
