/*
 * Wraps one loaded interstitial ad controller as a mediation material. show records an exposure,
 * keeps the caller's listener and asks the controller to display the ad. The loader then calls
 * notifyShow, notifyClick and notifyClose as the library reports those events. Each of these
 * forwards to both the base class's interaction callback and the listener saved by show.
 */
package com.xyz.sdk.e.source.juhe.interstitial;

import android.app.Activity;

import com.voguetool.sdk.client.AdController;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.mediation.source.WrappedInterstitialMaterial;
import com.xyz.sdk.e.source.juhe.JuheMaterialData;

public class InterstitialMaterial extends WrappedInterstitialMaterial {

    /**
     * Activity that was on top when the ad was requested; getHostActivity returns it.
     */
    public final Activity hostActivity;
    public AdController adController;

    public IInterstitialListener interstitialListener;

    public InterstitialMaterial(Activity hostActivity, AdController adController) {
        super(new JuheMaterialData());
        this.hostActivity = hostActivity;
        this.adController = adController;
    }

    @Override
    public void show(Activity activity, IInterstitialListener interstitialListener) {
        // The exposure count rises before display, whether or not the controller then shows the
        // ad.
        increaseExposedCount();
        this.interstitialListener = interstitialListener;
        adController.showAd();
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
    public String getECPMLevel() {
        // The eCPM level is read straight from the library's controller given at construction.
        return adController.getECPMLevel();
    }

    @Override
    public boolean shouldRecycleWithActivityLifecycle() {
        return false;
    }

    public void notifyClose() {
        // The interaction callback is notified first, then the show listener. Either may be null
        // and is then skipped.
        IInteractionCallback interactionCallback = getInteractionListener();
        if (interactionCallback != null) {
            interactionCallback.onAdClose();
        }
        IInterstitialListener listener = interstitialListener;
        if (listener != null) {
            listener.onAdClose();
        }
    }

    public void notifyShow() {
        IInteractionCallback interactionCallback = getInteractionListener();
        if (interactionCallback != null) {
            interactionCallback.onAdShow();
        }
        IInterstitialListener listener = interstitialListener;
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void notifyClick() {
        IInteractionCallback interactionCallback = getInteractionListener();
        if (interactionCallback != null) {
            interactionCallback.onAdClick();
        }
        IInterstitialListener listener = interstitialListener;
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }
}
