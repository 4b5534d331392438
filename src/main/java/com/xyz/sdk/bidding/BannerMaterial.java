/*
 * Wraps a loaded MBBannerView as a mediation banner that can be shown in an activity window or
 * placed in a container, and forwards the view's impression, click and close events to the
 * interaction callback set at show time. dismiss removes the view from wherever it was shown,
 * releases it, and reports the close.
 */
package com.xyz.sdk.bidding;

import android.app.Activity;
import android.view.ViewGroup;

import com.mbridge.msdk.out.MBBannerView;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.AbstractBannerMaterial;
import com.xyz.sdk.e.utils.IUtils;

import java.lang.ref.WeakReference;

public class BannerMaterial extends AbstractBannerMaterial {

    public MBBannerView bannerView;
    /**
     * Set only by the activity show path. dismiss uses it to choose between closing the window and
     * clearing the view's parent container.
     */
    public WeakReference<Activity> activityRef;

    public BannerMaterial(MBBannerView bannerView) {
        // The campaign is extracted from the view before the field is assigned; BidBannerMaterial
        // passes null here for its price-only form.
        super(BannerCampaignExtractor.extractBannerCampaign(bannerView));
        this.bannerView = bannerView;
    }

    public void notifyClick() {
        // The interaction listener is installed only by show, so clicks or impressions reported
        // before show are dropped.
        IInteractionCallback interactionListener = getInteractionListener();
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    /**
     * Dismisses, which reports the close.
     */
    public void notifyClosed() {
        dismiss();
    }

    public void notifyShow() {
        IInteractionCallback interactionListener = getInteractionListener();
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    @Override
    public void dismiss() {
        // Removal is wrapped in a try so that a failure while detaching the view still lets
        // release and the close report run. A collected or no longer alive activity skips the
        // window dismissal.
        try {
            if (activityRef != null) {
                Activity activity = activityRef.get();
                if (activity != null) {
                    IUtils utils = CM.use(IUtils.class);
                    if (utils.isActivityAlive(activity)) {
                        dismissWindow(activity);
                    }
                }
            } else if (bannerView.getParent() != null) {
                clearContent((ViewGroup) bannerView.getParent());
            }
        } catch (Exception e) {
        }
        bannerView.release();
        IInteractionCallback interactionListener = getInteractionListener();
        if (interactionListener != null) {
            interactionListener.onAdClose();
        }
    }

    @Override
    public boolean isDownload() {
        return true;
    }

    @Override
    public void show(Activity activity, int adWidth, int adHeight, int adPosition, boolean canRemoveAd, IMaterialInteractionListener interactionListener) {
        // Each show wraps the caller's listener in a BannerInteractionAdapter and counts one
        // exposure before the view is displayed.
        setInteractionListener(new AbstractBannerMaterial.BannerInteractionAdapter(this, interactionListener));
        increaseExposedCount();
        // A weak reference means the material does not keep the activity alive after it is gone.
        activityRef = new WeakReference<>(activity);
        showWindow(activity, bannerView, adWidth, adHeight, adPosition, canRemoveAd);
    }

    @Override
    public void show(ViewGroup container, IMaterialInteractionListener interactionListener) {
        setInteractionListener(new AbstractBannerMaterial.BannerInteractionAdapter(this, interactionListener));
        increaseExposedCount();
        replaceContent(container, bannerView);
    }
}
