// Stand-in for the Mintegral ad SDK (com.mbridge.msdk), an ad service that can't be had here:
// an interstitial video for one unit. load() answers on the main thread: loaded, or failed
// when the unit id is empty; show() plays it to the end and closes.
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MBInterstitialVideoHandler {
    final MBridgeIds ids;
    InterstitialVideoListener listener;

    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(unitId);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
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
