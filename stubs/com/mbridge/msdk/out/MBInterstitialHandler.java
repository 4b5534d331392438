// Stand-in for the Mintegral ad SDK (com.mbridge.msdk), an ad service that can't be had here:
// an interstitial for the unit under "unit_id" in its properties. preload() answers on the
// main thread: loaded, or failed when the unit id is empty; show() shows it and closes.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public class MBInterstitialHandler {
    private final MBridgeIds ids;
    private InterstitialListener listener;

    public MBInterstitialHandler(Context context, HashMap<String, Object> properties) {
        ids = new MBridgeIds((String) properties.get("unit_id"));
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(ids.unitId)) {
                    listener.onInterstitialLoadFail(ids, "unit id is empty");
                } else {
                    listener.onInterstitialLoadSuccess(ids);
                }
            }
        });
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialShowSuccess(ids);
                listener.onInterstitialClosed(ids);
            }
        });
    }
}
