/*
 * Each notify method checks its targets for null, so an event that arrives before a listener is
 * set is dropped, not queued. Click and show go to both listeners, while close goes only to the
 * interstitial listener.
 */
package com.xyz.sdk.e.source.huawei.interstitial;

import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;

/**
 * Forwards Huawei interstitial callbacks to the caller's listener and the mediation interaction listener.
 */
public class InterstitialEventRelay {
    public IInterstitialListener interstitialListener;
    public IInteractionCallback adListener;

    public InterstitialEventRelay() {
    }

    /**
     * The mediation callback is told first, then the caller's listener.
     */
    public void notifyClick() {
        if (adListener != null) {
            adListener.onAdClick();
        }
        if (interstitialListener != null) {
            interstitialListener.onAdClick();
        }
    }

    public void notifyClose() {
        if (interstitialListener != null) {
            interstitialListener.onAdClose();
        }
    }

    /**
     * Show uses the opposite order: the caller's listener first, then the mediation callback.
     */
    public void notifyShow() {
        if (interstitialListener != null) {
            interstitialListener.onAdShow();
        }
        if (adListener != null) {
            adListener.onAdShow();
        }

    }

    /**
     * A later call replaces the earlier listener, so only one caller listener is notified at a
     * time.
     */
    public void setInterstitialListener(IInterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }


    public void setAdListener(IInteractionCallback adListener) {
        this.adListener = adListener;
    }
}
