// Stand-in for the Mintegral ad SDK (com.mbridge.msdk), an ad service that can't be had here:
// a bid for one unit. bid() answers on the main thread: a response whose token names the unit,
// or a failure when the unit id is empty.
package com.mbridge.msdk.mbbid.out;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class BidManager {
    private final String unitId;
    private BidListennning listener;

    public BidManager(String placementId, String unitId) {
        this.unitId = unitId;
    }

    public BidManager(BannerBidRequestParams params) {
        this(null, params.unitId);
    }

    public BidManager(AdvancedNativeBidRequestParams params) {
        this(null, params.unitId);
    }

    public BidManager(SplashBidRequestParams params) {
        this(null, params.unitId);
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(unitId)) {
                    listener.onFailed("unit id is empty");
                } else {
                    listener.onSuccessed(new BidResponsed("1", "bid-" + unitId));
                }
            }
        });
    }
}
