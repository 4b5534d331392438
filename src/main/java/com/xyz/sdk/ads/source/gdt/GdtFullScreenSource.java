/*
 * Loads a GDT full-screen interstitial ad and hands it to the mediation layer as a single
 * GdtInterstitialSource. load posts its work to the front of the main handler's queue. The posted
 * work requires a live top activity, builds a UnifiedInterstitialAD with a listener and starts
 * loadFullScreenAD. Results arrive later through the IMaterialLoadListener. An AdHolder created
 * for each load is the state shared between the construction code and the listener callbacks. The
 * ad is stored before loading starts, and the wrapping source is stored when onADReceive fires, so
 * exposure, click and close events can be forwarded to it.
 */
package com.xyz.sdk.ads.source.gdt;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * GdtSourceRegistry registers this loader under the interstitial_full_video /
 * interstitial_fullscreen_video key.
 */
public class GdtFullScreenSource implements IMaterialLoader<IInterstitialMaterial> {

    /**
     * Returns at once, and the outcome comes later as either onLoad with a one-element list or
     * onError with code -1. The context argument is not used, because the ad is built on the top
     * activity instead.
     */
    @Override
    public void load(final Context context, final RequestContext requestContext, final IMaterialLoadListener<IInterstitialMaterial> listener) {
        IHandlerUtils handlerUtils = CM.use(IHandlerUtils.class);
        // postAtFrontOfQueue runs the runnable ahead of any messages already waiting on that
        // handler. The ad is therefore created and loaded on the handler's thread, not the
        // caller's.
        handlerUtils.mainHandler().postAtFrontOfQueue(
                new Runnable() {
                    @Override
                    public void run() {
                        IActivityLifecycleObservable topActivityProvider = CM
                                .use(IActivityLifecycleObservable.class);
                        // The ad is tied to whatever activity is on top when the runnable runs,
                        // not when load was called.
                        final Activity activity = topActivityProvider.topActivity();
                        // With no top activity, or one that IUtils reports as not alive, no ad
                        // object is created and the load fails with -1 "activity not alive".
                        if (activity == null || !CM.use(IUtils.class).isActivityAlive(activity)) {
                            if (listener != null) {
                                LoadMaterialError error = new LoadMaterialError(-1, "activity not alive");
                                listener.onError(error);
                            }
                            return;
                        }
                        // A fresh holder per load call keeps each load's ad and source apart.
                        final AdHolder holder = new AdHolder();
                        UnifiedInterstitialAD ad = new UnifiedInterstitialAD(activity, requestContext.tagId,
                                new UnifiedInterstitialADListener() {
                                    @Override
                                    public void onADReceive() {
                                        // The ad is normally present here because setAd runs
                                        // before loadFullScreenAD starts loading. The else branch
                                        // reports -1 "unknown".
                                        if (AdHolder.getAd(holder) != null) {
                                            List<IInterstitialMaterial> ads = new ArrayList<>(1);
                                            GdtInterstitialSource source = createSourceOf(activity, AdHolder.getAd(holder),
                                                    requestContext
                                            );

                                            // The source is stored before listener.onLoad, so
                                            // exposure, click and close callbacks that follow the
                                            // hand-off can find it.
                                            AdHolder.setSource(holder, source);
                                            ads.add(source);
                                            listener.onLoad(ads);
                                        } else {
                                            LoadMaterialError error = new LoadMaterialError(-1, "unknown");
                                            listener.onError(error);
                                        }
                                    }

                                    @Override
                                    public void onVideoCached() {

                                    }

                                    @Override
                                    public void onNoAD(AdError adError) {
                                        // A null AdError becomes the message "unknown". Every
                                        // error this class reports uses code -1.
                                        String message = adError == null ? "unknown" : adError.getErrorMsg();
                                        LoadMaterialError error = new LoadMaterialError(-1, message);
                                        listener.onError(error);
                                    }

                                    @Override
                                    public void onADOpened() {

                                    }

                                    @Override
                                    public void onADExposure() {
                                        // Events that arrive before onADReceive find no source yet
                                        // and are dropped.
                                        if (AdHolder.getSource(holder) != null) {
                                            AdHolder.getSource(holder).notifyShow();
                                        }
                                    }

                                    @Override
                                    public void onADClicked() {
                                        if (AdHolder.getSource(holder) != null) {
                                            AdHolder.getSource(holder).notifyClick();
                                        }
                                    }

                                    @Override
                                    public void onADLeftApplication() {

                                    }

                                    @Override
                                    public void onADClosed() {
                                        if (AdHolder.getSource(holder) != null) {
                                            AdHolder.getSource(holder).notifyClose();
                                        }
                                    }

                                    @Override
                                    public void onRenderSuccess() {

                                    }

                                    @Override
                                    public void onRenderFail() {

                                    }
                                }

                        );
                        // Must come before loadFullScreenAD, because onADReceive reads the ad back
                        // from the holder and would report "unknown" if it were still null.
                        AdHolder.setAd(holder, ad);
                        // Video is set to play with sound and to autoplay under the ALWAYS policy,
                        // and this is configured before loading starts.
                        ad.setVideoOption(new VideoOption.Builder()
                                .setAutoPlayMuted(false)
                                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                                .build());
                        ad.loadFullScreenAD();
                    }
                }
        );
    }

    private GdtInterstitialSource createSourceOf(Activity activity,
                                                 UnifiedInterstitialAD ad,
                                                 RequestContext requestContext
    ) {
        // Only forwards to createSource, and requestContext is not passed on to the material.
        return createSource(activity, ad, requestContext);
    }

    private GdtInterstitialSource createSource(Activity activity,
                                               UnifiedInterstitialAD ad,
                                               RequestContext requestContext
    ) {
        return new GdtInterstitialSource(activity, ad);
    }

    // holds the ad and its wrapping material for the listener callbacks
    public static class AdHolder {
        public UnifiedInterstitialAD ad;
        public GdtInterstitialSource source;

        public AdHolder() {}

        public static UnifiedInterstitialAD getAd(AdHolder holder) {
            return holder.ad;
        }

        public static GdtInterstitialSource getSource(AdHolder holder) {
            return holder.source;
        }

        /**
         * Each setter returns the value it stores, so setAd(holder, ad) returns ad.
         */
        public static UnifiedInterstitialAD setAd(AdHolder holder, UnifiedInterstitialAD tag) {
            holder.ad = tag;
            return tag;
        }

        public static GdtInterstitialSource setSource(AdHolder holder, GdtInterstitialSource source) {
            holder.source = source;
            return source;
        }
    }
}
