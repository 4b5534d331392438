// Stand-in for the BeiZi ad SDK: an interstitial. loadAd loads it on the main thread (or
// fails, see BeiZis.refusal); showAd shows it and closes it.
package com.beizi.fusion;

import android.app.Activity;

public class InterstitialAd {
    private final String adId;
    private final InterstitialAdListener listener;

    public InterstitialAd(Activity activity, String adId, InterstitialAdListener listener, int timeout) {
        this.adId = adId;
        this.listener = listener;
    }

    public void setAdVersion(int version) {
    }

    public void loadAd() {
        BeiZis.post(new Runnable() {
            @Override
            public void run() {
                int code = BeiZis.refusal(adId);
                if (code == 0) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailed(code);
                }
            }
        });
    }

    public void showAd(Activity activity) {
        BeiZis.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShown();
                listener.onAdClosed();
            }
        });
    }
}
