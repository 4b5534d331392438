/*
 * Wraps a loaded Huawei interstitial as a mediation material whose ad info is built by
 * HuaweiInterstitialConverter at construction. The constructor attaches the mediation interaction
 * listener to the shared relay. show adds the caller's listener to the relay before displaying the
 * ad, so SDK click, open and close events reach both listeners.
 */
package com.xyz.sdk.e.source.huawei.interstitial;

import android.app.Activity;

import com.huawei.openalliance.ad.inter.InterstitialAd;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.mediation.source.WrappedInterstitialMaterial;
import com.xyz.sdk.e.utils.IUtils;

import java.lang.ref.WeakReference;

public class HuaweiInterstitialMaterial extends WrappedInterstitialMaterial {
    public InterstitialAd interstitialAd;
    public InterstitialEventRelay relay;
    public WeakReference<Activity> activityRef;

    public HuaweiInterstitialMaterial(InterstitialAd interstitialAd, InterstitialEventRelay relay) {
        super(HuaweiInterstitialConverter.toMaterialInfo(interstitialAd));
        this.interstitialAd = interstitialAd;
        this.relay = relay;
        this.relay.setAdListener(getInteractionListener());
    }

    @Override
    public void show(Activity activity, IInterstitialListener listener) {
        // The exposure count and the caller's listener are updated before the checks. They change
        // even when the ad is not shown because it is not loaded or the activity is no longer
        // alive.
        increaseExposedCount();
        relay.setInterstitialListener(listener);
        // The activity is held through a weak reference, so the material does not keep it from
        // being collected.
        activityRef = new WeakReference<>(activity);

        if (interstitialAd != null && interstitialAd.isLoaded() && activity != null
                && CM.use(IUtils.class).isActivityAlive(activity)) {
            interstitialAd.show(activity);

        }
    }

    @Override
    public int getMaterialType() {
        return 3;
    }

    @Override
    public boolean isDownload() {
        return false;
    }
}
