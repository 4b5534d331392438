// Stand-in for the Mintegral ad SDK (com.mbridge.msdk), an ad service that can't be had here:
// an interstitial video loaded by a bid token; it plays like MBInterstitialVideoHandler.
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;

public class MBBidInterstitialVideoHandler extends MBInterstitialVideoHandler {

    public MBBidInterstitialVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String token) {
        load();
    }

    public void showFromBid() {
        show();
    }
}
