/*
 * Wraps a rendered JadBanner view as a banner material, with its ad info read by
 * JdBannerInfoReader at construction. show places the view either in a window over an Activity or
 * into a caller's ViewGroup, remembering which through a weak reference, and dismiss undoes the
 * matching one. The notify methods are driven by the loader's SDK listener and forward show, click
 * and close to the interaction listener that show installs.
 */
package com.xyz.sdk.e.source.jd.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.imp.banner.JadBanner;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.utils.IUtils;
import com.xyz.sdk.mediation.source.AbstractBannerMaterial;

import java.lang.ref.WeakReference;

public class JdBannerSource extends AbstractBannerMaterial {
    public JadBanner banner;
    public View view;
    public WeakReference<Activity> activityRef;
    public WeakReference<ViewGroup> groupRef;

    public JdBannerSource(JadBanner banner, View view) {
        super(JdBannerInfoReader.toAdInfo(banner));
        this.banner = banner;
        this.view = view;
    }

    public void notifyShow() {
        IInteractionCallback callback = getInteractionListener();
        if (callback != null) {
            callback.onAdShow();
        }
    }

    public void notifyClick() {
        IInteractionCallback callback = getInteractionListener();
        if (callback != null) {
            callback.onAdClick();
        }
    }

    public void notifyClose() {
        // 自动销毁; dismiss reports the close.
        dismiss();
    }

    @Override
    public String getECPMLevel() {
        // The price from the SDK extra is returned in its string form; without a banner or an
        // extra, the base class value is used.
        if (banner != null && banner.getJadExtra() != null) {
            return banner.getJadExtra().getPrice() + "";
        }
        return super.getECPMLevel();
    }

    @Override
    public void show(Activity activity, int left, int top, int width, boolean closeable, IMaterialInteractionListener callback) {
        // The listener, exposure count and activityRef are all set before the liveness check, so a
        // null or dead activity still counts an exposure.
        setInteractionListener(new BannerInteractionAdapter(this, callback));
        increaseExposedCount();
        activityRef = new WeakReference<>(activity);
        if (activity == null || !CM.use(IUtils.class).isActivityAlive(activity)) {
            return;
        }
        showWindow(activity, view, left, top, width, closeable);
    }

    @Override
    public void show(ViewGroup container, IMaterialInteractionListener callback) {
        setInteractionListener(new BannerInteractionAdapter(this, callback));
        increaseExposedCount();
        // As with the activity variant, a null container still records an exposure and a weak
        // reference, but no view is placed.
        groupRef = new WeakReference<>(container);
        if (container == null) {
            return;
        }
        if (view != null) { // 展示广告
            replaceContent(container, view);
        }
    }

    @Override
    public void dismiss() {
        // When both references were set by earlier show calls, the activity path takes precedence;
        // the weak reference may already be cleared, in which case null is passed on.
        if (activityRef != null) {
            dismissWindow(activityRef.get());
        } else if (groupRef != null) {
            clearContent(groupRef.get());
        }
        // The close is reported after the view is removed, whether dismissal came from the caller
        // or from the SDK through notifyClose.
        IInteractionCallback callback = this.getInteractionListener();
        if (callback != null) {
            callback.onAdClose();
        }
    }
}
