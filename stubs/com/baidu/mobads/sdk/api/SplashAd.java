// Stand-in for the Baidu SDK's splash (see AdView): load gives loaded, or onAdFailed; show puts a
// plain view in the container, presents the ad and dismisses it.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Once destroy clears the listener, any callback still queued on AdView.MAIN is dropped; show adds
 * its placeholder view to the container right away, before posting.
 */
public class SplashAd {
    private final Activity activity;
    private final String adPlaceId;
    private SplashInteractionListener listener;

    public SplashAd(Activity activity, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.activity = activity;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        final String refusal = AdView.refusal(adPlaceId);
        AdView.MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            if (refusal != null) {
                listener.onAdFailed(refusal);
            } else {
                listener.onADLoaded();
            }
        });
    }

    public void show(ViewGroup container) {
        container.addView(new View(activity));
        AdView.MAIN.post(() -> {
            if (listener != null) {
                listener.onAdPresent();
                listener.onAdDismissed();
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    public String getECPMLevel() { return null; }
    public void biddingSuccess(String secondPrice) { }
    public void biddingFail(String reason) { }
}
