// Stand-in for the Huawei SDK's interstitial (see HiAd): load gives loaded or failed; show opens
// it and closes it again.
package com.huawei.openalliance.ad.inter;

import android.app.Activity;
import android.content.Context;

import com.huawei.openalliance.ad.inter.listeners.InterstitialAdListener;

public class InterstitialAd {
    private String adId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final int code = HiAd.refusal(adId);
        HiAd.post(() -> {
            if (code != 0) {
                listener.onAdFailed(code);
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        HiAd.post(() -> {
            // Opens and closes at once, without the user closing it, unlike a real interstitial,
            // which stays open until dismissed.
            listener.onAdOpened();
            listener.onAdClosed();
        });
    }
}
