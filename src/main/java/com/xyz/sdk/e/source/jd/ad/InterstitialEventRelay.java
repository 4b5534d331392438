/*
 * Fans interstitial ad events out to two optional receivers: the listener given at show time and
 * the material's interaction callback. The loader's SDK callbacks call the dispatch methods, and a
 * receiver that is unset is skipped.
 */
package com.xyz.sdk.e.source.jd.ad;

import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;

public class InterstitialEventRelay {

    public IInterstitialListener listener;
    public IInteractionCallback interactionListener;

    /**
     * A click reaches the interaction callback first, then the listener.
     */
    public void dispatchClick() {
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
        if (listener != null) {
            listener.onAdClick();
        }
    }

    /**
     * A close reaches only the listener, never the interaction callback.
     */
    public void dispatchClose() {
        if (listener != null) {
            listener.onAdClose();
        }
    }

    /**
     * A show runs in the reverse order of a click: listener first, then interaction callback.
     */
    public void dispatchShow() {
        if (listener != null) {
            listener.onAdShow();
        }
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    public void setListener(IInterstitialListener listener) {
        this.listener = listener;
    }

    public void setInteractionListener(IInteractionCallback interactionListener) {
        this.interactionListener = interactionListener;
    }
}
