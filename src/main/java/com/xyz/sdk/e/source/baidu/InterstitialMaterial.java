/*
 * Wraps an express interstitial ad from the SDK as a mediation interstitial material. show stores
 * the caller's listener and displays the ad. The public notifyShow, notifyClick and notifyClose
 * methods each forward one event to the interaction callback held by the base class and then to
 * that stored listener, skipping either one when it is null. Bid results and the eCPM level are
 * passed straight through to the SDK object.
 */
package com.xyz.sdk.e.source.baidu;

import android.app.Activity;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.e.utils.MaterialUtils;
import com.xyz.sdk.mediation.source.WrappedInterstitialMaterial;

public class InterstitialMaterial extends WrappedInterstitialMaterial {

    public ExpressInterstitialAd interstitialAd;

    public IInterstitialListener interstitialListener;

    public InterstitialMaterial(ExpressInterstitialAd interstitialAd) {
        super(ExpressInterstitialConverter.toMaterial(interstitialAd));
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void show(Activity activity, IInterstitialListener listener) {
        // The exposure count goes up on every show call, before the SDK has actually displayed
        // anything.
        increaseExposedCount();
        // The listener is stored before the ad is shown, so notify calls made during display can
        // reach it. Before the first show, the notify methods reach only the interaction callback.
        interstitialListener = listener;
        interstitialAd.show(activity);
    }

    @Override
    public void onWinBid(int winPrice, int lossReason) {
        // The winning price is reported one lower, as a string: 500 is sent as "499".
        interstitialAd.biddingSuccess("" + (winPrice - 1));
    }

    @Override
    public String getLossMessage(int lossReason, int winPrice, String lossAdId) {
        String lossMsg = MaterialUtils.toSdkCode(lossReason);
        // The loss reason is converted once, and the same string is both sent to the SDK and
        // returned to the caller.
        interstitialAd.biddingFail(lossMsg);
        return lossMsg;
    }

    public void notifyShow() {
        IInteractionCallback interactionListener = getInteractionListener();
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
        if (interstitialListener != null) {
            interstitialListener.onAdShow();
        }
    }

    public void notifyClick() {
        IInteractionCallback interactionListener = getInteractionListener();
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
        if (interstitialListener != null) {
            interstitialListener.onAdClick();
        }
    }


    public void notifyClose() {
        IInteractionCallback interactionListener = getInteractionListener();
        if (interactionListener != null) {
            interactionListener.onAdClose();
        }
        if (interstitialListener != null) {
            interstitialListener.onAdClose();
        }
    }

    @Override
    public String getECPMLevel() {
        return interstitialAd.getECPMLevel();
    }

    @Override
    public int getMaterialType() {
        // The type is fixed at 3 whatever the ad content is, and isDownload below is always false.
        return 3;
    }

    @Override
    public boolean isDownload() {
        return false;
    }
}
