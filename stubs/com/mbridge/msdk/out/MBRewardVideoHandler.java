// Stand-in for the Mintegral ad SDK (com.mbridge.msdk), an ad service that can't be had here:
// a reward video for one unit. load() answers on the main thread: loaded, or failed when the
// unit id is empty; show() plays it to the end, rewards and closes.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MBRewardVideoHandler {
    final MBridgeIds ids;
    RewardVideoListener listener;

    public MBRewardVideoHandler(Activity activity, String placementId, String unitId) {
        ids = new MBridgeIds(unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(ids.unitId)) {
                    listener.onVideoLoadFail(ids, "unit id is empty");
                } else {
                    listener.onLoadSuccess(ids);
                    listener.onVideoLoadSuccess(ids);
                }
            }
        });
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(ids);
                listener.onVideoComplete(ids);
                listener.onAdClose(ids, new RewardInfo(true));
            }
        });
    }
}
