// Stand-in for the Baidu SDK's interstitial (see AdView): load gives loaded, or onAdFailed; show
// exposes it and closes it again.
package com.baidu.mobads.sdk.api;

import android.app.Activity;

/**
 * Answers on the main thread: load with onAdFailed or onADLoaded, show with exposed then closed.
 */
public class ExpressInterstitialAd {
    private final String adPlaceId;
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Activity activity, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        final String refusal = AdView.refusal(adPlaceId);
        AdView.MAIN.post(() -> {
            if (refusal != null) {
                listener.onAdFailed(0, refusal);
            } else {
                listener.onADLoaded();
            }
        });
    }

    public void show(Activity activity) {
        AdView.MAIN.post(() -> {
            listener.onADExposed();
            listener.onAdClose();
        });
    }

    public String getECPMLevel() { return null; }
    public void biddingSuccess(String secondPrice) { }
    public void biddingFail(String reason) { }
}
