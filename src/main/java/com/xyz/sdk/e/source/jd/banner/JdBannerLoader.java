/*
 * Loads one banner ad through JadBanner and reports it to the mediation listener. load posts all
 * of its work to the main handler, which sizes the slot, builds placement params, creates the
 * banner with a listener and calls loadAd. On render success the rendered view is wrapped in a
 * JdBannerSource and delivered as a one-element list, while load and render failures become
 * JdLoadMaterialError. A BannerHolder shared with the callbacks carries the banner and, later, the
 * source, so click, exposure and dismiss events reach the source once it exists.
 */
package com.xyz.sdk.e.source.jd.banner;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.banner.JadBanner;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.e.source.jd.JdLoadMaterialError;
import com.xyz.sdk.e.utils.IDensityUtils;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.mediation.source.RequestContext;

import java.util.ArrayList;
import java.util.List;

public class JdBannerLoader implements IMaterialLoader<JdBannerSource> {

    /**
     * This mutable holder lets the anonymous listener, which is built before the banner is
     * assigned, read the banner and the source that are set afterwards.
     */
    public static class BannerHolder {
        public JadBanner banner;
        public JdBannerSource source;
    }

    @Override
    public void load(final Context context, final RequestContext requestContext, final IMaterialLoadListener<JdBannerSource> listener) {
        // The runnable is posted at the front of the main queue, so the banner is created and
        // loaded on the main thread ahead of other pending messages; load itself returns before
        // any of this runs.
        CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                IDensityUtils densityUtils = CM.use(IDensityUtils.class);
                int width = requestContext.slotWidth;
                int height = requestContext.slotHeight;
                // If either dimension is missing, the fallback is screen width minus 24dp with a
                // 4:1 height; for example, a 1080px screen where 24dp is 72px gives 1008px by
                // 252px.
                if (width <= 0 || height <= 0) {
                    DisplayMetrics dm = new DisplayMetrics();
                    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
                    // 屏幕宽度
                    width = dm.widthPixels - densityUtils.dp2px(context, 24);
                    height = (int) (width * 0.25f);
                }
                // Pixel sizes are converted to dp before they are handed to the builder.
                final JadPlacementParams adSlot = new JadPlacementParams.Builder()
                        .setPlacementId(requestContext.tagId)
                        .setSize(densityUtils.px2dp(context, width), densityUtils.px2dp(context, height))
                        .setCloseHide(false)
                        .build();
                final BannerHolder holder = new BannerHolder();
                // The listener reads holder.banner only inside its callbacks, by which time the
                // assignment on this line has completed.
                holder.banner = new JadBanner(context, adSlot, new JadListener() {
                    @Override
                    public void onAdLoadSuccess() {
                    }

                    @Override
                    public void onAdRenderSuccess(View view) {
                        List<JdBannerSource> list = new ArrayList<>(1);
                        // holder.source is set before onLoad is called, so later SDK events reach
                        // the new source; events that arrive before render are dropped by the null
                        // checks below.
                        holder.source = newBannerSource(holder.banner, view);
                        list.add(holder.source);
                        listener.onLoad(list);
                    }

                    @Override
                    public void onAdRenderFailed(int i, String s) {
                        // Render and load failures are both reported through onError with the
                        // SDK's code and message passed unchanged.
                        JdLoadMaterialError e = new JdLoadMaterialError(i, s);
                        listener.onError(e);
                    }

                    @Override
                    public void onAdClicked() {
                        if (holder.source != null) {
                            holder.source.notifyClick();
                        }
                    }

                    @Override
                    public void onAdExposure() {
                        if (holder.source != null) {
                            holder.source.notifyShow();
                        }
                    }

                    @Override
                    public void onAdDismissed() {
                        // Dismissal goes through notifyClose, which removes the shown view and
                        // reports the close.
                        if (holder.source != null) {
                            holder.source.notifyClose();
                        }
                    }

                    @Override
                    public void onAdLoadFailed(int errorCode, String errorMsg) {
                        JdLoadMaterialError e = new JdLoadMaterialError(errorCode, errorMsg);
                        listener.onError(e);
                    }
                });
                holder.banner.loadAd();
            }
        });
    }

    private JdBannerSource newBannerSource(JadBanner banner, View view) {
        return new JdBannerSource(banner, view);
    }
}
