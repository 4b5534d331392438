/*
 * Wraps a loaded Ks interstitial ad as a mediation interstitial material. The constructor hands
 * the converted ad to WrappedInterstitialMaterial and keeps the raw ad for pricing and display.
 * show counts an exposure, then installs an interaction listener that forwards click, show and
 * close events to both the base interaction callback and the caller's listener. After that it
 * starts display with a default play config. A bidding win writes the price back to the SDK ad and
 * records it as the first eCPM.
 */
package com.xyz.sdk.e.source.kuaishou;

import android.app.Activity;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.mediation.source.WrappedInterstitialMaterial;

public class KsInterstitialMaterial extends WrappedInterstitialMaterial {
    /**
     * Raw SDK ad that every override reads or drives.
     */
    public KsInterstitialAd interstitialAd;

    public KsInterstitialMaterial(KsInterstitialAd interstitialAd) {
        super(KsSplashConverter.convert(interstitialAd));
        this.interstitialAd = interstitialAd;
    }

    @Override
    public String getECPMLevel() {
        // The SDK eCPM is turned into a string by concatenation, so 350 becomes "350".
        return interstitialAd.getECPM() + "";
    }

    @Override
    public void onBiddingWin(int ecpm) {
        // The winning price goes both to the SDK ad and to the base class through setFirstEcpm.
        interstitialAd.setBidEcpm(ecpm);
        setFirstEcpm(ecpm);
    }

    @Override
    public void show(Activity activity, final IInterstitialListener interstitialListener) {
        // The exposure is counted before the SDK is asked to show, so it is counted whether or not
        // onAdShow arrives later.
        increaseExposedCount();
        // The interaction callback is read once per show, so a callback set after this point is
        // not seen by this listener.
        final IInteractionCallback callback = getInteractionListener();
        // The listener is installed before showInterstitialAd, so it is in place when display
        // starts.
        interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (callback != null) {
                    callback.onAdClick();
                }
                if (interstitialListener != null) {
                    interstitialListener.onAdClick();
                }
            }

            @Override
            public void onAdShow() {
                if (callback != null) {
                    callback.onAdShow();
                }
                if (interstitialListener != null) {
                    interstitialListener.onAdShow();
                }
            }

            @Override
            public void onAdClosed() {
                if (callback != null) {
                    callback.onAdClose();
                }
                if (interstitialListener != null) {
                    interstitialListener.onAdClose();
                }
            }

            // Page dismiss, video and skip events are not forwarded. Listeners learn of a close
            // only through onAdClosed.
            @Override
            public void onPageDismiss() {
            }

            @Override
            public void onVideoPlayError(int code, int extra) {

            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onSkippedAd() {

            }
        });
        // The play config is built with no options set.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
        interstitialAd.showInterstitialAd(activity, config);
    }

    @Override
    public int getMaterialType() {
        return 7;
    }

    @Override
    public boolean isDownload() {
        return false;
    }
}
