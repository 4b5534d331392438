/*
 * Presents a banner whose view the Juhe SDK has already rendered into a FrameLayout, either as a
 * window over an activity or inside a caller's container. Both show overloads install a
 * BannerInteractionAdapter as the interaction listener and bump the exposure count before
 * displaying. BannerLoader's SDK callbacks reach that adapter through notifyShow, notifyClick and
 * notifyClose. The material type is fixed at 3, it reports no eCPM level, and it is not a download
 * ad.
 */
package com.xyz.sdk.e.source.juhe.banner;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.AbstractBannerMaterial;
import com.xyz.sdk.e.source.juhe.JuheMaterialData;
import com.xyz.sdk.e.utils.IDensityUtils;
import com.xyz.sdk.e.utils.IUtils;

import java.lang.ref.WeakReference;

public class JuheBannerMaterial extends AbstractBannerMaterial {

    public IDensityUtils densityHelper = CM.use(IDensityUtils.class);
    public final Activity hostActivity;
    /**
     * Set only by the window form of show, so dismiss does nothing after the container form.
     */
    public WeakReference<Activity> activityRef;
    public FrameLayout container;

    public JuheBannerMaterial(Activity activity, FrameLayout layout) {
        super(new JuheMaterialData());
        this.hostActivity = activity;
        container = layout;
    }

    /**
     * Reports the close to the listener first, then removes the banner through dismiss.
     */
    public void notifyClose() {
        IInteractionCallback callback = getInteractionListener();
        if (callback != null) {
            callback.onAdClose();
        }
        dismiss();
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

    @Override
    public int getMaterialType() {
        return 3;
    }

    @Override
    public String getECPMLevel() {
        return null;
    }

    @Override
    public boolean shouldRecycleWithActivityLifecycle() {
        return true;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public void show(Activity activity, int topMargin, int bottomMargin, int width, boolean fullWidth, IMaterialInteractionListener listener) {
        // Each call replaces the interaction listener, so callbacks go to the listener of the
        // latest show.
        setInteractionListener(new BannerInteractionAdapter(this, listener));
        increaseExposedCount();
        // A weak reference leaves the activity collectable; dismiss needs it to find the banner
        // container.
        activityRef = new WeakReference<>(activity);
        showWindow(activity, container, topMargin, bottomMargin, width, fullWidth);
    }

    @Override
    public void show(ViewGroup container, IMaterialInteractionListener listener) {
        setInteractionListener(new BannerInteractionAdapter(this, listener));
        increaseExposedCount();
        // The rendered container replaces the content of the caller's view group.
        replaceContent(container, this.container);
    }

    @Override
    public void dismiss() {
        // Looks up the banner container by its resource id in the remembered activity, empties it
        // and detaches it from the content root. A collected or dead activity, or a missing
        // container, leaves the views as they are, and any exception is swallowed.
        try {
            if (activityRef != null) {
                Activity activity = activityRef.get();
                if (activity != null && CM.use(IUtils.class).isActivityAlive(activity)) {
                    FrameLayout bannerContainer = activity.findViewById(R.id.adv_banner_container);
                    if (bannerContainer != null) {
                        bannerContainer.removeAllViews();
                        FrameLayout contentLayout = activity.findViewById(android.R.id.content);
                        contentLayout.removeView(bannerContainer);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }
}
