/*
 * Wraps a plain Sigmob WindInterstitialAd as an interstitial material. show stores the listener,
 * counts an exposure and shows the ad. The callback methods then forward show and click to both
 * the interaction callback and that listener, and close only to the listener.
 * BiddingInterstitialAdapter overrides show and these callbacks with its own listener field.
 */
package com.xyz.sdk.sigmob;

import android.app.Activity;

import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.mediation.source.WrappedInterstitialMaterial;

public class InterstitialAdapter extends WrappedInterstitialMaterial {

    public WindInterstitialAd ad;
    public IInterstitialListener listener;

    public InterstitialAdapter(WindInterstitialAd ad) {
        super(SigmobInterstitialInfoFactory.toMaterialInfo(ad));
        this.ad = ad;
    }

    public void onAdClosed() {
        if (listener != null) {
            listener.onAdClose();
        }
    }

    public void onAdClicked() {
        IInteractionCallback intCb = getInteractionListener();
        if (intCb != null) {
            intCb.onAdClick();
        }
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void onAdShown() {
        IInteractionCallback intCb = getInteractionListener();
        if (intCb != null) {
            intCb.onAdShow();
        }
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void markVideoFinished() {
        videoCompleted = true;
    }

    @Override
    public void show(Activity activity, IInterstitialListener l) {
        // Each show replaces the listener, so callbacks reach only the latest caller.
        listener = l;
        increaseExposedCount();
        ad.show(activity, null);
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public boolean isDownload() {
        return true;
    }
}
