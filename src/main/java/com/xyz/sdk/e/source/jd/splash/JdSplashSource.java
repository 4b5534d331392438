/*
 * Loads a JD splash ad for the mediation layer and reports the outcome through an ISplashListener.
 * load sizes the placement from the request slot, or from the screen when that is unset, then
 * builds a JadSplash whose callbacks drive the listener. A successful render creates a
 * JdSplashMaterial and asks the listener to show it, and exposure signals canShow with that same
 * material. Load or render failures go to onAdError. The splash and material are kept in fields so
 * the callbacks can reach them.
 */
package com.xyz.sdk.e.source.jd.splash;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.splash.JadSplash;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.ISplashListener;
import com.xyz.sdk.e.mediation.api.ISplashLoader;
import com.xyz.sdk.mediation.source.NativeSplashMaterial;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IDensityUtils;

public class JdSplashSource implements ISplashLoader {
    /**
     * Assigned in load before loadAd is called, so the render callback can pass this instance to
     * buildSplashInfo.
     */
    public JadSplash splash;
    public NativeSplashMaterial material;

    @Override
    public void load(final Activity activity, final RequestContext requestContext, final ViewGroup container, final ISplashListener listener) {
        IDensityUtils utils = CM.use(IDensityUtils.class);
        int widthDp = requestContext.slotWidth;
        int heightDp = requestContext.slotHeight;
        // A non-positive slot dimension makes both sizes fall back to the full display size from
        // the default display's metrics.
        if (widthDp <= 0 || heightDp <= 0) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            manager.getDefaultDisplay().getMetrics(dm);
            widthDp = dm.widthPixels;
            heightDp = dm.heightPixels;
        }
        // Both dimensions pass through px2dp before reaching the builder, with fixed tolerate and
        // skip times of 5 and click area type 0.
        JadPlacementParams params = new JadPlacementParams.Builder()
                .setPlacementId(requestContext.tagId)
                .setSize(utils.px2dp(activity, widthDp), utils.px2dp(activity, heightDp))
                .setTolerateTime(5f)
                .setSkipTime(5)
                .setSplashAdClickAreaType(0)
                .build();


        splash = new JadSplash(activity, params, new JadListener() {

            @Override
            public void onAdLoadSuccess() {

            }

            @Override
            public void onAdLoadFailed(int code, String msg) {
                if (listener != null) {
                    listener.onAdError(code, msg);
                }
            }

            @Override
            public void onAdRenderSuccess(View view) {
                if (listener != null) {
                    // The material is stored in the field so the later exposure callback hands the
                    // listener the same object.
                    material = new JdSplashMaterial(splash, view, JdSplashHelper.buildSplashInfo(splash));
                    listener.show(container, material);
                }
            }

            @Override
            public void onAdRenderFailed(int code, String msg) {
                if (listener != null) {
                    listener.onAdError(code, msg);
                }
            }

            @Override
            public void onAdExposure() {
                if (listener != null) {
                    listener.canShow(container, material);
                }
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdDismissed() {
                if (listener != null) {
                    listener.onAdDismiss();
                }
            }
        });
        // Starts the request, and every result arrives through the listener above.
        splash.loadAd();
    }

    /**
     * Nothing is released here; the splash and material fields stay referenced until this loader
     * is dropped.
     */
    @Override
    public void destroy() {

    }
}
