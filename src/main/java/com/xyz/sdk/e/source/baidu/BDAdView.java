/*
 * Wraps a Baidu AdView as a banner material that can be shown in a window over an activity or
 * inside a given container. Each show call installs a BannerInteractionAdapter as the interaction
 * listener, counts the exposure and makes the view visible. notifyShow, notifyClick and
 * notifyClose are called from the AdView listener and forward those events to the installed
 * listener. Closing also dismisses the ad.
 */
package com.xyz.sdk.e.source.baidu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.AdView;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.AbstractBannerMaterial;
import com.xyz.sdk.e.utils.IUtils;

import java.lang.ref.WeakReference;

public class BDAdView extends AbstractBannerMaterial {

    public AdView adView;
    /**
     * Weak reference to the activity from the window form of show, so dismiss can remove the
     * window without keeping the activity alive; it stays null after the container form.
     */
    public WeakReference<Activity> activityRef;

    public BDAdView(AdView adView) {
        super(AdViewConverter.toMaterial(adView));
        this.adView = adView;
    }

    /**
     * The listener is null until a show call sets one, so events that arrive before show are
     * dropped.
     */
    public void notifyClick() {
        IInteractionCallback listener = getInteractionListener();
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void notifyClose() {
        IInteractionCallback adapter = getInteractionListener();
        if (adapter != null) {
            adapter.onAdClose();
        }
        // Closing always tears the ad down after the listener has been told.
        dismiss();
    }

    public void notifyShow() {
        IInteractionCallback listener = getInteractionListener();
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void dismiss() {
        try {
            // The window is removed only while its activity is still alive; errors during removal
            // are swallowed so the destroy below still runs.
            if (activityRef != null) {
                Activity activity = activityRef.get();
                if (activity != null && CM.use(IUtils.class).isActivityAlive(activity)) {
                    dismissWindow(activity);
                }
            }
        } catch (Exception e) {
        }
        // Runs on every dismiss, including after the container form, where nothing is removed from
        // the container here.
        adView.destroy();
    }

    @Override
    public void show(Activity context, int width, int height, int targetWindowGravity, boolean hideCloseButton, IMaterialInteractionListener listener) {
        super.setInteractionListener(new BannerInteractionAdapter(this, listener));
        increaseExposedCount();
        activityRef = new WeakReference<>(context);
        showWindow(context, adView, width, height, targetWindowGravity, hideCloseButton);
        // Visibility is restored here because CreateAdViewTask attached the view as invisible.
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void show(ViewGroup container, IMaterialInteractionListener listener) {
        super.setInteractionListener(new BannerInteractionAdapter(this, listener));
        increaseExposedCount();
        replaceContent(container, adView);
        adView.setVisibility(View.VISIBLE);
    }
}
