/*
 * Wraps a loaded JadInterstitial as a mediation interstitial material. Construction reads ad info
 * through JdFieldAccessor and registers the material's interaction callback on the shared relay.
 * show later adds the caller's listener to the same relay, so SDK events reach both.
 */
package com.xyz.sdk.e.source.jd.ad;

import android.app.Activity;

import com.jd.ad.sdk.imp.interstitial.JadInterstitial;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.mediation.source.WrappedInterstitialMaterial;
import com.xyz.sdk.e.utils.IUtils;

import java.lang.ref.WeakReference;

public class JdInterstitialMaterial extends WrappedInterstitialMaterial {

    public JadInterstitial interstitial;
    public WeakReference<Activity> activityRef;
    public InterstitialEventRelay relay;

    public JdInterstitialMaterial(JadInterstitial interstitial, InterstitialEventRelay relay) {
        // Ad info is read before the fields below are assigned, because the super call must come
        // first.
        super(JdFieldAccessor.buildSourceInfo(interstitial));
        this.interstitial = interstitial;
        this.relay = relay;
        relay.setInteractionListener(getInteractionListener());
    }

    @Override
    public String getECPMLevel() {
        // The SDK price is turned into text by string concatenation. Without extra data, the
        // inherited value is used.
        if (interstitial != null && interstitial.getJadExtra() != null) {
            return interstitial.getJadExtra().getPrice() + "";
        } else {
            return super.getECPMLevel();
        }
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public void show(Activity activity, IInterstitialListener interactionListener) {
        // The exposure count and listener are set before the alive check, so they change even when
        // the ad is not shown.
        increaseExposedCount();
        relay.setListener(interactionListener);
        activityRef = new WeakReference<>(activity);
        if (interstitial != null && activity != null && CM.use(IUtils.class).isActivityAlive(activity)) {
            interstitial.showInterstitialAd(activity);
        }
    }

    @Override
    public int getMaterialType() {
        return 3;
    }
}
