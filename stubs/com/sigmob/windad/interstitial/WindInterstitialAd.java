// Stand-in for the Sigmob ad SDK (com.sigmob.windad), an ad service that can't be had here:
// an interstitial for one placement. loadAd() answers on the main thread: loaded, or failed
// when the placement id is empty; show() plays it to the end and closes.
package com.sigmob.windad.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;

public class WindInterstitialAd {
    private final String placementId;
    private WindInterstitialAdListener listener;

    public WindInterstitialAd(Activity activity, WindInterstitialAdRequest request) {
        placementId = request.placementId;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    listener.onInterstitialAdLoadError(new WindAdError(600100, "placement id is empty"), placementId);
                } else {
                    listener.onInterstitialAdPreLoadSuccess(placementId);
                    listener.onInterstitialAdLoadSuccess(placementId);
                }
            }
        });
    }

    public void show(Activity activity, Object options) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialAdPlayStart(placementId);
                listener.onInterstitialAdPlayEnd(placementId);
                listener.onInterstitialAdClosed(placementId);
            }
        });
    }
}
