// Stand-in for the Mintegral ad SDK (com.mbridge.msdk), an ad service that can't be had here:
// a reward video loaded by a bid token; it plays like MBRewardVideoHandler.
package com.mbridge.msdk.out;

import android.app.Activity;

public class MBBidRewardVideoHandler extends MBRewardVideoHandler {

    public MBBidRewardVideoHandler(Activity activity, String placementId, String unitId) {
        super(activity, placementId, unitId);
    }

    public void loadFromBid(String token) {
        load();
    }

    public void showFromBid() {
        show();
    }
}
