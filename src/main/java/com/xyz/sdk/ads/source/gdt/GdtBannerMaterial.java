/*
 * Adapts a loaded banner view to the mediation banner material. The view can be shown in a window
 * over an activity or placed into a caller's container. SDK callbacks reach the material through
 * notifyExposure, notifyClick and notifyClose, which forward them to the interaction listener
 * installed by show. Bidding results go back to the view as win or loss notifications.
 */
package com.xyz.sdk.ads.source.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.IUtils;
import com.xyz.sdk.e.utils.MaterialUtils;
import com.xyz.sdk.mediation.source.AbstractBannerMaterial;

import java.lang.ref.WeakReference;

public class GdtBannerMaterial extends AbstractBannerMaterial {

    public UnifiedBannerView bannerView;
    /**
     * Set only by the window form of show. When it is non-null, dismiss closes the window instead
     * of removing the view from its parent.
     */
    public WeakReference<Activity> activityRef;

    public GdtBannerMaterial(UnifiedBannerView carrier) {
        super(GdtBannerReader.loadBannerMaterial(carrier));
        this.bannerView = carrier;
    }

    @Override
    public String getECPMLevel() {
        // A positive numeric price wins over the level string. For example, getECPM() 120 gives
        // "120", while 0 falls back to getECPMLevel().
        return bannerView.getECPM() > 0 ? bannerView.getECPM() + "" : bannerView.getECPMLevel();
    }

    @Override
    public String getLossMessage(int code, int winPrice, String winBidder) {
        int normalizeCode = MaterialUtils.normalizeType(code);
        // Reports this ad's own price back as an int, with 0 as the default passed to intValue.
        // The code is normalized before it is sent.
        bannerView.sendLossNotification(CM.use(IStringUtils.class).intValue(getECPMLevel(), 0),
                normalizeCode, "");
        // Returns the raw code, not the normalized one.
        return code + "";
    }

    @Override
    public void dismiss() {
        try {
            // A window show stored activityRef. A container show did not, so that path clears the
            // view's parent instead.
            if (activityRef != null) {
                Activity activity = activityRef.get();
                // A dead or collected activity skips the window removal, but the view is still
                // destroyed below.
                if (activity != null && CM.use(IUtils.class).isActivityAlive(activity)) {
                    dismissWindow(activity);
                }
            } else {
                if (bannerView.getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) bannerView.getParent();
                    clearContent(viewGroup);
                }
            }
        } catch (Exception ignore) {
        }
        // Runs even when removal threw, because the catch above swallows it. After this the
        // material cannot be shown again.
        bannerView.destroy();
        IInteractionCallback interactionListener = getInteractionListener();
        if (interactionListener != null) {
            interactionListener.onAdClose();
        }
    }

    @Override
    public void show(Activity activity, int width, int height, int gravity, boolean useWindow, IMaterialInteractionListener listener) {
        // Each show replaces the interaction listener, so SDK events reach only the latest caller.
        setInteractionListener(new BannerInteractionAdapter(this, listener));
        // The exposure count rises when show is called, before the SDK reports its own exposure.
        increaseExposedCount();
        activityRef = new WeakReference<>(activity);
        showWindow(activity, bannerView, width, height, gravity, useWindow);
    }

    @Override
    public void show(ViewGroup container, IMaterialInteractionListener listener) {
        setInteractionListener(new BannerInteractionAdapter(this, listener));
        increaseExposedCount();
        replaceContent(container, bannerView);
    }

    @Override
    public void onWinBid(int sPrice, int ePrice) {
        // Only the second price is sent. ePrice is not used.
        bannerView.sendWinNotification(sPrice);
    }

    public void notifyExposure() {
        IInteractionCallback interactionListener = getInteractionListener();
        if (interactionListener != null) {
            // The reset runs only when a listener exists, and just before onAdShow.
            resetNeedShowReported();
            interactionListener.onAdShow();
        }
    }

    public void notifyClick() {
        IInteractionCallback interactionListener = getInteractionListener();
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    public void notifyClose() {
        // dismiss reports the close and destroys the view, so the material cannot be shown again
        // after a close.
        dismiss();
    }

}
