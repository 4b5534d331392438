/*
 * Wraps one loaded banner so the mediation layer can show it either as a window over an activity
 * or inside a given container, and close it again. Each show call installs an interaction adapter,
 * counts an exposure and keeps a weak reference to where the banner went. It then relays the
 * banner's show, click and close events to the current listener. dismiss uses the stored target to
 * undo the display and then reports a close.
 */
package com.xyz.sdk.ads.source.hezan;

import android.app.Activity;
import android.view.ViewGroup;

import com.hezan.sdk.XMBannerAd;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.AbstractBannerMaterial;
import com.xyz.sdk.e.utils.IUtils;

import java.lang.ref.WeakReference;

/**
 * Hezan Banner素材。
 */
public class HezanBannerMaterial extends AbstractBannerMaterial {
    /**
     * The underlying banner; its view is what gets placed in a window or container.
     */
    public XMBannerAd bannerAd;
    /**
     * Set only by the activity show path, and held weakly so this material does not keep the
     * activity alive.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Set only by the container show path, also held weakly.
     */
    public WeakReference<ViewGroup> viewGroupRef;

    public HezanBannerMaterial(XMBannerAd xmBannerAd) {
        // The material data is built from the banner before the banner itself is stored.
        super(BannerConverter.toMaterial(xmBannerAd));
        this.bannerAd = xmBannerAd;
    }

    @Override
    public void dismiss() {
        // If both show paths have been used, the activity window takes precedence and the
        // container is left as it is. A referent that has already been collected is passed on as
        // null.
        if (null != activityRef) { // 以 Activity 方式展示
            dismissWindow(activityRef.get());
        } else if (null != viewGroupRef) { // 以容器方式展示
            clearContent(viewGroupRef.get());
        }
        // A close is reported even when neither reference is set, that is, when dismiss runs
        // before any show.
        IInteractionCallback interactionListener = getInteractionListener();
        if (null != interactionListener) {
            interactionListener.onAdClose();
        }
    }

    @Override
    public void show(Activity activity, int layoutId, int horizontalMargin, int verticalMargin, boolean changeX, IMaterialInteractionListener interactionListener) {
        // The interaction listener is replaced before the banner listener is installed, so events
        // raised during showWindow already reach the new adapter.
        setInteractionListener(new BannerInteractionAdapter(this, interactionListener));
        increaseExposedCount();
        activityRef = new WeakReference<>(activity);
        // Each show replaces the banner's listener; errors from the banner are ignored.
        bannerAd.setBannerListener(new XMBannerAd.BannerListener() {
            @Override
            public void onError() {
            }

            @Override
            public void onAdShow() {
                IInteractionCallback callback = getInteractionListener();
                if (null != callback) {
                    // The need-show flag is reset only when a callback is present to receive the
                    // show.
                    resetNeedShowReported();
                    callback.onAdShow();
                }
            }

            @Override
            public void onAdClicked() {
                IInteractionCallback callback = getInteractionListener();
                if (null != callback) {
                    callback.onAdClick();
                }
            }

            @Override
            public void onAdClose() {
                IInteractionCallback callback = getInteractionListener();
                if (null != callback) {
                    resetNeedShowReported();
                    callback.onAdClose();
                }
            }
        });
        // 进一步检测
        if (null != activity && CM.use(IUtils.class).isActivityAlive(activity)) {
            showWindow(activity, bannerAd.getAdView(), layoutId, horizontalMargin, verticalMargin, changeX);
        }
    }

    @Override
    public void show(ViewGroup parentLayout, IMaterialInteractionListener interactionListener) {
        setInteractionListener(new BannerInteractionAdapter(this, interactionListener));
        increaseExposedCount();
        // Only this reference is written here; activityRef from an earlier activity show is kept,
        // and dismiss would prefer it.
        viewGroupRef = new WeakReference<>(parentLayout);
        bannerAd.setBannerListener(new XMBannerAd.BannerListener() {
            @Override
            public void onError() {
            }

            @Override
            public void onAdShow() {
                IInteractionCallback callback = getInteractionListener();
                if (null != callback) {
                    resetNeedShowReported();
                    callback.onAdShow();
                }
            }

            @Override
            public void onAdClicked() {
                IInteractionCallback callback = getInteractionListener();
                if (null != callback) {
                    callback.onAdClick();
                }
            }

            @Override
            public void onAdClose() {
                IInteractionCallback callback = getInteractionListener();
                if (null != callback) {
                    resetNeedShowReported();
                    callback.onAdClose();
                }
            }
        });
        // The content is replaced only for a non-null container; replaceContent puts the ad view
        // in it.
        if (null != parentLayout && null != bannerAd) {
            // 替换在这个地方进行。
            replaceContent(parentLayout, bannerAd.getAdView());
        }
    }
}
