/*
 * Wraps a loaded interstitial ad as a mediation material that can be shown on demand. show
 * registers an SDK event listener and then displays the ad. The SDK's show, click and close events
 * are relayed by the notify methods to both the material's interaction callback and the listener
 * passed to show.
 */
package com.xyz.sdk.ad.adapter;

import android.app.Activity;

import com.tencent.klevin.ads.ad.InterstitialAd;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.mediation.source.WrappedInterstitialMaterial;

/**
 * 插全屏
 */
public class KlevinInterstitialMaterial extends WrappedInterstitialMaterial {

    /**
     * Set by show and null until then, so notify calls made before show reach only the interaction
     * callback.
     */
    public IInterstitialListener listener;

    public InterstitialAd interstitialAd;


    public KlevinInterstitialMaterial(InterstitialAd interstitialAd) {
        super(InterstitialAdConverter.fromInterstitialAd(interstitialAd));
        this.interstitialAd = interstitialAd;
    }


    /**
     * The interaction callback is notified before the show listener; whichever is absent is
     * skipped.
     */
    public void notifyClick() {
        IInteractionCallback callback = getInteractionListener();
        if (callback != null) {
            callback.onAdClick();
        }
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void notifyClose() {
        IInteractionCallback callback = getInteractionListener();
        if (callback != null) {
            callback.onAdClose();
        }
        if (listener != null) {
            listener.onAdClose();
        }
    }

    public void notifyShow() {
        IInteractionCallback callback = getInteractionListener();
        if (callback != null) {
            callback.onAdShow();
        }
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void show(Activity activity, IInterstitialListener listener) {
        // The listener is stored even when there is no ad; in that case nothing is displayed and
        // no events will follow.
        this.listener = listener;
        if (interstitialAd != null) {
            interstitialAd.setListener(new InterstitialAd.InterstitialAdListener() {

                @Override
                public void onAdShow() {
                    notifyShow();
                }

                @Override
                public void onAdError(int i, String s) {

                }

                @Override
                public void onAdClick() {
                    notifyClick();
                }

                @Override
                public void onAdClosed() {
                    notifyClose();
                }
            });
            interstitialAd.show();
        }
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public int getMaterialType() {
        return 3;
    }
}
