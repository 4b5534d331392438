/*
 * Wraps a loaded Beizi interstitial ad as an interstitial material tied to the activity it was
 * loaded for. show records an exposure, keeps the caller's listener and displays the ad. The
 * notify methods, called from the loader's SDK listener, pass show, close and click events to the
 * superclass interaction callback and to the show-time listener when each is set.
 */
package com.xyz.sdk.e.source.beizi.interstitial;

import android.app.Activity;

import com.beizi.fusion.InterstitialAd;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.mediation.source.WrappedInterstitialMaterial;

/**
 * 插屏物料（实现功能逻辑）
 */
public class BeiziInterstitialMaterial extends WrappedInterstitialMaterial {

    public InterstitialAd interstitialAd;
    public IInterstitialListener listener;
    /**
     * A strong reference, unlike the full-screen material's weak one, so this activity stays
     * reachable for as long as the material is.
     */
    public final Activity hostActivity;

    public BeiziInterstitialMaterial(Activity hostActivity, InterstitialAd interstitialAd) {
        super(BeiziInterstitialHelper.createAdapter(interstitialAd));
        this.hostActivity = hostActivity;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public int getMaterialType() {
        return 3;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public boolean shouldRecycleWithActivityLifecycle() {
        return false;
    }

    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }

    @Override
    public void show(Activity activity, IInterstitialListener listener) {
        increaseExposedCount();
        this.listener = listener;
        // The ad is shown on the activity passed to show, which may differ from hostActivity.
        interstitialAd.showAd(activity);
    }

    public void notifyShow() {
        final IInteractionCallback interactionCallback1 = this.getInteractionListener();
        if (interactionCallback1 != null) {
            interactionCallback1.onAdShow();
        }
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void notifyClose() {
        final IInteractionCallback interactionCallback1 = this.getInteractionListener();
        if (interactionCallback1 != null) {
            interactionCallback1.onAdClose();
        }
        if (listener != null) {
            listener.onAdClose();
        }
    }

    public void notifyClick() {
        final IInteractionCallback interactionCallback1 = this.getInteractionListener();
        if (interactionCallback1 != null) {
            interactionCallback1.onAdClick();
        }
        if (listener != null) {
            listener.onAdClick();
        }
    }
}
