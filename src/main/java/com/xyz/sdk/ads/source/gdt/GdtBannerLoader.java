/*
 * Loads one banner ad against the current top activity and reports it to the mediation listener as
 * a single GdtBannerMaterial. The SDK listener is created before the view exists, so a
 * BannerHolder links its callbacks to the view and to the material built when the ad arrives.
 * Later exposure, click and close events are forwarded to that material. The load fails with code
 * -1 when there is no live activity, when the SDK reports no ad, or when the view is missing at
 * receipt.
 */
package com.xyz.sdk.ads.source.gdt;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IUtils;

import java.util.ArrayList;
import java.util.List;

public class GdtBannerLoader implements IMaterialLoader<GdtBannerMaterial> {

    @Override
    public void load(final Context ctx,
                            final RequestContext requestContext,
                            final IMaterialLoadListener<GdtBannerMaterial> listener) {
        // Posted to the front of the main queue, so the listener is never called from within load
        // itself.
        CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // The banner view needs an Activity, so the current top one is used rather than
                // the ctx argument.
                Activity activity = CM.use(IActivityLifecycleObservable.class).topActivity();
                if (activity != null && CM.use(IUtils.class).isActivityAlive(activity)) {
                    // Filled in after the view is constructed. Callbacks read it lazily, so they
                    // always see the current view and material.
                    final BannerHolder holder = new BannerHolder();
                    UnifiedBannerView bannerView = new UnifiedBannerView(activity, requestContext.tagId, new UnifiedBannerADListener() {
                        @Override
                        public void onADExposure() {
                            // Exposure can only be forwarded once onADReceive has stored a
                            // material. An earlier exposure is dropped.
                            GdtBannerMaterial material = holder.material;
                            if (material != null) {
                                material.notifyExposure();
                            }
                        }

                        @Override
                        public void onADReceive() {
                            // holder.bannerView is assigned right after construction, so it is
                            // null here only if the SDK delivers the ad before loadAD is reached.
                            if (holder.bannerView != null) {
                                // A fresh material is built on each receive, and the holder is
                                // pointed at the newest one.
                                List<GdtBannerMaterial> materials = new ArrayList<>(1);
                                GdtBannerMaterial material = buildMaterial(holder.bannerView, requestContext);
                                holder.material = material;
                                materials.add(material);
                                listener.onLoad(materials);
                            } else {
                                // The error always carries code -1. The message is the only detail
                                // that is passed on.
                                LoadMaterialError error = new LoadMaterialError(-1, "unknown");
                                listener.onError(error);
                            }
                        }

                        @Override
                        public void onNoAD(AdError adError) {
                            // A null AdError still yields an error, with the message "unknown".
                            String msg = adError == null ? "unknown" : adError.getErrorMsg();
                            LoadMaterialError error = new LoadMaterialError(-1, msg);
                            listener.onError(error);
                        }

                        @Override
                        public void onADLeftApplication() {

                        }

                        @Override
                        public void onADClosed() {
                            // Close before receipt has no material to notify and is ignored. After
                            // receipt, notifyClose dismisses and destroys the view.
                            if (holder.material != null)
                                holder.material.notifyClose();
                        }

                        @Override
                        public void onADClicked() {
                            if (holder.material != null)
                                holder.material.notifyClick();
                        }
                    });
                    // Stored before loadAD, so onADReceive can build the material from this view.
                    holder.bannerView = bannerView;

                    // Set before loadAD so that the setting applies to this request.
                    bannerView.setRefresh(0);
                    bannerView.loadAD();
                } else {
                    // Without a live activity nothing is loaded and only this error is reported,
                    // if a listener was given.
                    if (listener != null) {
                        LoadMaterialError error = new LoadMaterialError(-1, "activity not alive");
                        listener.onError(error);
                    }
                }
            }
        });
    }

    /**
     * A mutable box shared by the anonymous SDK listener and the load code. Its fields stay null
     * until set as above.
     */
    public static class BannerHolder {
        public UnifiedBannerView bannerView;
        public GdtBannerMaterial material;

    }

    /**
     * requestContext is accepted but not used. The material wraps only the view.
     */
    private GdtBannerMaterial buildMaterial(UnifiedBannerView bannerCarrier, RequestContext requestContext) {
        return new GdtBannerMaterial(bannerCarrier);
    }
}
