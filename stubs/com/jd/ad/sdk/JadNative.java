// Stand-in for the JD ad SDK: native (self-render) feed and interstitial loads. Each delivers one
// ad with one material on the main thread, or fails (see JadYunSdk.refusal).
package com.jd.ad.sdk;

import android.content.Context;

import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;

public class JadNative {
    private static final JadNative INSTANCE = new JadNative();

    public static JadNative getInstance() {
        return INSTANCE;
    }

    public void loadFeedAd(Context context, JadNativeSlot slot, JadNativeAdCallback callback) {
        load(slot, callback);
    }

    public void loadInterstitialAd(Context context, JadNativeSlot slot, JadNativeAdCallback callback) {
        load(slot, callback);
    }

    private void load(final JadNativeSlot slot, final JadNativeAdCallback callback) {
        JadYunSdk.post(new Runnable() {
            @Override
            public void run() {
                int code = JadYunSdk.refusal(slot.placementId);
                JadNativeAd ad = new JadNativeAd();
                if (code == 0) {
                    callback.nativeAdDidLoad(ad);
                } else {
                    callback.nativeAdDidFail(ad, new JadError(code, "no ad for placement " + slot.placementId));
                }
            }
        });
    }
}
