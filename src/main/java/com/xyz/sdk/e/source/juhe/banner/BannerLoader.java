/*
 * Loads a Juhe banner for the mediation layer by posting work to the front of the main-thread
 * queue. That work builds an AdRequest against the current top activity and a new FrameLayout the
 * SDK renders into. The material is delivered only when the SDK reports the ad shown: onAdShow
 * wraps the container in a JuheBannerMaterial and passes it to the listener as a one-element list.
 * Later exposure, click and dismiss callbacks reach that material through a per-request
 * BannerHolder. SDK errors or a dead activity become LoadMaterialError reports.
 */
package com.xyz.sdk.e.source.juhe.banner;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.voguetool.sdk.client.AdError;
import com.voguetool.sdk.client.AdRequest;
import com.voguetool.sdk.client.banner.BannerAdListener;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.IBannerMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IUtils;

import java.util.ArrayList;

public class BannerLoader implements IMaterialLoader<IBannerMaterial> {
    /**
     * Per-request state shared by the SDK callbacks; material stays null until onAdShow, so
     * exposure, click or dismiss events before that are dropped.
     */
    public static class BannerHolder {
        public FrameLayout container;
        public JuheBannerMaterial material;
    }

    @Override
    public void load(final Context context, final RequestContext requestContext, final IMaterialLoadListener<IBannerMaterial> listener) {
        IHandlerUtils utils = CM.use(IHandlerUtils.class);
        // postAtFrontOfQueue runs the request ahead of other pending main-thread messages, so the
        // SDK request is built and started on the main thread.
        utils.mainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                final Activity activity = CM.use(IActivityLifecycleObservable.class).topActivity();
                IUtils iUtils = CM.use(IUtils.class);
                // A null or no longer alive top activity ends the request with error -1, and the
                // SDK is not called.
                if (null != activity && iUtils.isActivityAlive(activity)) {
                    final BannerHolder holder = new BannerHolder();
                    // The container is created from the passed context, not the activity; the SDK
                    // draws into it, and the same container is later handed to the material for
                    // display.
                    FrameLayout container = new FrameLayout(context);
                    holder.container = container;
                    AdRequest adRequest = new AdRequest.Builder(activity)
                            .setCodeId(requestContext.tagId)
                            .setAdContainer(container)
                            .build();
                    adRequest.loadBannerAd(new BannerAdListener() {

                        @Override
                        public void onAdShow() {
                            // Each onAdShow call creates a new material, replaces the one in the
                            // holder and calls onLoad again.
                            if (holder.container != null) {
                                JuheBannerMaterial material = new JuheBannerMaterial(activity, holder.container);
                                holder.material = material;
                                ArrayList<IBannerMaterial> mats = new ArrayList<>(1);
                                mats.add(material);
                                listener.onLoad(mats);
                            } else {
                                listener.onError(new LoadMaterialError(-1, "unknown"));
                            }
                        }

                        @Override
                        public void onAdExposure() {
                            if (holder.material != null) {
                                holder.material.notifyShow();
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            if (holder.material != null) {
                                holder.material.notifyClick();
                            }
                        }

                        @Override
                        public void onAdDismissed() {
                            if (holder.material != null) {
                                holder.material.notifyClose();
                            }
                        }

                        @Override
                        public void onAdError(AdError adError) {
                            if (null != listener) {
                                // The SDK's error code and message are copied into a
                                // LoadMaterialError unchanged.
                                LoadMaterialError error = new LoadMaterialError(adError.getErrorCode(), adError.getErrorMessage());
                                listener.onError(error);
                            }
                        }
                    });
                } else {
                    if (listener != null) {
                        listener.onError(new LoadMaterialError(-1, "activity not alive"));
                    }
                }
            }
        });
    }
}
