/*
 * Wraps a loaded Baidu full-screen video ad as an interstitial material. The loader calls the
 * notify methods from SDK callbacks; each forwards first to the framework interaction callback and
 * then to the listener passed to the most recent show, skipping whichever is null. Bidding
 * outcomes and the eCPM level are passed straight through to the SDK ad.
 */
package com.xyz.sdk.e.source.baidu;

import android.app.Activity;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.mediation.source.WrappedInterstitialMaterial;
import com.xyz.sdk.e.utils.MaterialUtils;

import java.lang.ref.WeakReference;

@SuppressWarnings("WeakerAccess")
public class BaiduFullScreenVideoMaterial extends WrappedInterstitialMaterial {

    private FullScreenVideoAd ad;
    private IInterstitialListener listener;
    private WeakReference<Activity> activityRef;

    public BaiduFullScreenVideoMaterial(FullScreenVideoAd ad) {
        // Material info is derived from the ad by the converter before the ad field itself is set.
        super(FullScreenVideoConverter.toMaterial(ad));
        this.ad = ad;
    }

    public void notifyAdClick() {
        IInteractionCallback interactionListener = getInteractionListener();
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void notifyAdClose() {
        IInteractionCallback interactionListener = getInteractionListener();
        if (interactionListener != null) {
            interactionListener.onAdClose();
        }
        if (listener != null) {
            listener.onAdClose();
        }
    }

    public void notifyAdShow() {
        IInteractionCallback interactionListener = getInteractionListener();
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
        if (listener != null) {
            listener.onAdShow();
        }
    }

    // ===================== override method ======================

    @Override
    public String getECPMLevel() {
        // Falls back to the base value only when no ad is held.
        if (ad != null) {
            return ad.getECPMLevel();
        }
        return super.getECPMLevel();
    }

    @Override
    public void show(Activity topActivity, IInterstitialListener listener) {
        // The exposure is counted and the listener recorded even when the ad is not ready and
        // nothing is shown.
        increaseExposedCount();
        this.listener = listener;
        this.activityRef = new WeakReference<>(topActivity);
        if (ad != null && ad.isReady()) {
            ad.show();
        }
    }

    @Override
    public void onWinBid(int second, int lossReason) {
        // Reports the second price minus one as a string; for second = 500 the SDK receives "499".
        ad.biddingSuccess((second - 1) + "");
    }

    @Override
    public String getLossMessage(int lossReason, int winnerPrice, String adnId) {
        // The same mapped code is sent to the SDK and returned, so caller and SDK see one value.
        String lossMsg = MaterialUtils.toSdkCode(lossReason);
        ad.biddingFail(lossMsg);
        return lossMsg;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public int getMaterialType() {
        return 5;
    }
}
