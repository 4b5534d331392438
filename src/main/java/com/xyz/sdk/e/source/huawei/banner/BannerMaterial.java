/*
 * Wraps a loaded PPSBannerView as a banner material that can be shown either in an activity window
 * or inside a caller's view group. Each show installs a BannerInteractionAdapter as the
 * interaction callback and counts an exposure. The loader's callbacks then call clickAd, exposeAd
 * and closeAd, which report through that callback. dismiss undoes whichever show placed the
 * banner, preferring the activity path when one was recorded.
 */
package com.xyz.sdk.e.source.huawei.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.huawei.openalliance.ad.views.PPSBannerView;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.mediation.source.AbstractBannerMaterial;
import com.xyz.sdk.e.utils.IUtils;

import java.lang.ref.WeakReference;

public class BannerMaterial extends AbstractBannerMaterial {

    public PPSBannerView bannerView;
    public WeakReference<Activity> activityRef;
    public WeakReference<ViewGroup> groupRef;

    public BannerMaterial(PPSBannerView view) {
        // The ad info passed to the base class is parsed from the view before the view is stored.
        super(BannerMaterialParser.parseMaterial(view));
        this.bannerView = view;
    }

    public void clickAd() {
        IInteractionCallback listener = getInteractionListener();
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void closeAd() {
        // dismiss reports the close.
        dismiss();
    }

    public void exposeAd() {
        IInteractionCallback listener = getInteractionListener();
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void dismiss() {
        // Any show(Activity) call sets activityRef, even with a null activity, so after one the
        // group path is not taken. Either weak reference may already have been cleared.
        if (activityRef != null) {
            dismissWindow(activityRef.get());
        } else {
            if (groupRef != null) {
                clearContent(groupRef.get());
            }
        }

        IInteractionCallback interactionListener = getInteractionListener();
        if (interactionListener != null) {
            interactionListener.onAdClose();
        }
    }

    @Override
    public void show(Activity activity, int message, int width, int height, boolean disabledClose,
                     IMaterialInteractionListener listener) {
        setInteractionListener(new BannerInteractionAdapter(BannerMaterial.this, listener));
        // The listener and exposed count are set before the activity check, so they take effect
        // even when the method returns early.
        increaseExposedCount();

        activityRef = new WeakReference<>(activity);

        // check activity
        if (activity == null
                || !CM.use(IUtils.class).isActivityAlive(activity)) {
            return;
        }

        showWindow(activity, bannerView, message, width, height, disabledClose);
    }


    @Override
    public void show(ViewGroup group, IMaterialInteractionListener listener) {
        setInteractionListener(new BannerInteractionAdapter(BannerMaterial.this, listener));
        increaseExposedCount();

        groupRef = new WeakReference<>(group);
        if (group != null && bannerView != null) {
            replaceContent(group, bannerView);
        }
    }

}
