/*
 * Wraps a loaded Beizi full-screen video ad as an interstitial material. show records an exposure,
 * keeps the caller's listener and a weak reference to the activity, then displays the ad if it is
 * loaded. The notify methods, driven by the loader's SDK listener, pass each show, close or click
 * event to the superclass interaction callback and to the show-time listener, each only when it is
 * set.
 */
package com.xyz.sdk.e.source.beizi.fullscreen;

import android.app.Activity;

import com.beizi.fusion.FullScreenVideoAd;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.mediation.source.WrappedInterstitialMaterial;

import java.lang.ref.WeakReference;

/**
 * 全屏物料（实现功能逻辑）
 */
public class BeiziFullScreenMaterial extends WrappedInterstitialMaterial {

    public FullScreenVideoAd fullScreenAd;
    public IInterstitialListener listener;
    /**
     * Held weakly, so the material does not keep the activity reachable once nothing else does.
     */
    public java.lang.ref.WeakReference<Activity> hostActivityRef;

    public BeiziFullScreenMaterial(FullScreenVideoAd fullScreenAd) {
        super(BeiziFullScreenHelper.createAdapter(fullScreenAd));
        this.fullScreenAd = fullScreenAd;
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public void show(Activity activity, IInterstitialListener listener) {
        // The exposure count, listener and activity reference are updated even when the ad is null
        // or not loaded and nothing is shown.
        increaseExposedCount();
        this.listener = listener;
        hostActivityRef = new WeakReference<>(activity);
        if ((fullScreenAd!=null)&&fullScreenAd.isLoaded()) {
            fullScreenAd.showAd(activity);
        }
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
