/*
 * Wraps a loaded UnifiedInterstitialAD as interstitial material for the mediation layer, and
 * GdtInterstitialLoadSource builds it. It shows the ad and reports bid wins and losses back to the
 * ad. Show, click and close events arrive from the loader's listener through the notify methods
 * and are passed to both the interaction callback and the listener given to show.
 */
package com.xyz.sdk.ads.source.gdt;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.mediation.source.WrappedInterstitialMaterial;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.MaterialUtils;

public class GdtInterstitialMaterial extends WrappedInterstitialMaterial {

    public final Activity hostActivity;
    public UnifiedInterstitialAD ad;
    public IInterstitialListener listener;

    public GdtInterstitialMaterial(Activity hostActivity, UnifiedInterstitialAD ad) {
        // The superclass gets whatever GdtInterstitialReader.loadInterstitialMaterial derives from
        // the ad, before these fields are set.
        super(GdtInterstitialReader.loadInterstitialMaterial(ad));
        this.hostActivity = hostActivity;
        this.ad = ad;
    }

    @Override
    public boolean shouldRecycleWithActivityLifecycle() {
        return false;
    }

    @Override
    public String getLossMessage(int winBidPrice, int lossReason, String winAdnId) {
        // Sends this material's eCPM as an int (IStringUtils.intValue with 0 as the second
        // argument) together with the normalized winning price. The winning price is returned as
        // text, so 350 gives "350".
        ad.sendLossNotification(CM.use(IStringUtils.class).intValue(getECPMLevel(), 0),
                MaterialUtils.normalizeType(winBidPrice),
                "");
        return "" + winBidPrice;
    }

    public void notifyClick() {
        IInteractionCallback listener = getInteractionListener();
        if (listener != null) {
            listener.onAdClick();
        }
        // The listener field stays null until show runs, so events before show reach only the
        // interaction callback.
        IInterstitialListener listener2 = this.listener;
        if (listener2 != null) {
            listener2.onAdClick();
        }
    }

    public void notifyClose() {
        IInteractionCallback listener = getInteractionListener();
        if (listener != null) {
            listener.onAdClose();
        }
        IInterstitialListener listener2 = this.listener;
        if (listener2 != null) {
            listener2.onAdClose();
        }
    }

    public void notifyShow() {
        IInteractionCallback listener = getInteractionListener();
        if (listener != null) {
            listener.onAdShow();
        }
        IInterstitialListener listener2 = this.listener;
        if (listener2 != null) {
            listener2.onAdShow();
        }
    }

    @Override
    public String getECPMLevel() {
        // A positive getECPM wins, so 120 yields "120". A value of 0 or less falls back to the
        // ad's getECPMLevel string.
        return ad.getECPM() > 0 ? "" + ad.getECPM() : ad.getECPMLevel();
    }

    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }

    @Override
    public void show(final Activity activity, final IInterstitialListener listener) {
        // The exposure count and listener are recorded even when isValid is false and nothing is
        // shown.
        increaseExposedCount();

        this.listener = listener;
        if (ad.isValid()) {
            ad.show(activity);
        }
    }

    @Override
    public void onWinBid(int currentBidPrice, int winBidPrice) {
        ad.sendWinNotification(currentBidPrice);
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
