/*
 * Wraps a loaded BeiZi banner and its host layout so the mediation layer can show it either as an
 * activity window or inside a caller's ViewGroup. It relays click, show and close events from the
 * loader's listener to the interaction callback. Each show call installs a fresh
 * InteractionAdapter, counts an exposure, keeps the target in a weak reference, detaches the host
 * from its earlier parent and places it. dismiss undoes the recorded placement, reports close and
 * destroys the SDK ad.
 */
package com.xyz.sdk.e.source.bz.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.beizi.fusion.BannerAd;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.AbstractBannerMaterial;
import com.xyz.sdk.e.utils.IUtils;

import java.lang.ref.WeakReference;

public class BannerMaterial extends AbstractBannerMaterial {
    /**
     * The host FrameLayout created by BannerLoader, which the SDK filled when it loaded the
     * banner.
     */
    public ViewGroup container;
    public WeakReference<Activity> activityRef;
    public WeakReference<ViewGroup> groupRef;
    public BannerAd bannerAd;

    public BannerMaterial(BannerAd bannerAd, ViewGroup container) {
        super(BannerUtils.createAdapter(bannerAd));
        this.container = container;
        this.bannerAd = bannerAd;
    }

    public void notifyClick() {
        IInteractionCallback callback = getInteractionListener();
        if (callback != null) {
            callback.onAdClick();
        }
    }

    public void notifyClose() {
        dismiss();
    }

    public void notifyShow() {
        IInteractionCallback callback = getInteractionListener();
        if (callback != null) {
            callback.onAdShow();
        }
    }

    /**
     * Takes the host out of its earlier parent, such as the invisible slot in the activity's
     * content view, since a View can have only one parent, and then makes it visible.
     */
    private void removeFromParent(View view) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        // activityRef is checked first, so once show(Activity) has run the window path is used
        // even if groupRef was set later. A cleared weak reference passes null to the helper.
        if (activityRef != null) {
            dismissWindow(activityRef.get());
        } else if (groupRef != null) {
            clearContent(groupRef.get());
        }
        IInteractionCallback callback = getInteractionListener();
        if (callback != null) {
            callback.onAdClose();
        }
        // bannerAd is nulled after destroy, so a second dismiss does not destroy the ad again,
        // although it still reports close.
        container.removeAllViews();
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }

    @Override
    public void show(Activity activity, int ver, int hor, int margin, boolean flag, IMaterialInteractionListener listener) {
        setInteractionListener(new InteractionAdapter(this, listener));
        // The exposure is counted and activityRef is set before the alive check. A dead activity
        // therefore still counts once and is remembered for dismiss.
        increaseExposedCount();

        activityRef = new WeakReference<>(activity);
        if (activity == null || !CM.use(IUtils.class).isActivityAlive(activity)) {
            return;
        }
        removeFromParent(container);
        showWindow(activity, container, ver, hor, margin, flag);
    }

    @Override
    public void show(ViewGroup container, IMaterialInteractionListener listener) {
        setInteractionListener(new InteractionAdapter(this, listener));
        increaseExposedCount();

        groupRef = new WeakReference<>(container);
        // Nothing is placed if the target or the host is null, but the exposure above has already
        // been counted.
        if (container == null || this.container == null) {
            return;
        }
        removeFromParent(this.container);
        replaceContent(container, this.container);
    }
}
