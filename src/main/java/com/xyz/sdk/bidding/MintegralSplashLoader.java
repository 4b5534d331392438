/*
 * Loads Mintegral splash ads on the main thread after checking that the top activity is alive, and
 * reports failures through `onAdError` with code -1. The bid flow wraps the bid response in a
 * `BidSplashAd` and the direct flow wraps a preloaded `MBSplashHandler` in a
 * `MintegralSplashMaterial`; in both, the material goes to `listener.show` together with the
 * container. Every listener call is guarded against a null listener.
 */
package com.xyz.sdk.bidding;

import android.app.Activity;
import android.view.ViewGroup;

import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.mbbid.out.SplashBidRequestParams;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.mediation.api.ISplashListener;
import com.xyz.sdk.e.mediation.api.ISplashLoader;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IUtils;

/**
 * Splash loader. load sends a bid request when isPreload is set, and otherwise loads directly
 * through an MBSplashHandler.
 */
public class MintegralSplashLoader implements ISplashLoader {

    /**
     * The loader holds no fields, so there is nothing to release.
     */
    @Override
    public void destroy() {

    }

    @Override
    public void load(final Activity activity,
                      final RequestContext requestContext,
                      final ViewGroup container,
                      final ISplashListener listener) {
        // Posting at the front of the main queue means `load` returns before the activity check or
        // any request runs.
        CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                Activity ac = CM.use(IActivityLifecycleObservable.class).topActivity();
                // A null or dead top activity reports -1 and stops before any SDK object is built.
                if (ac == null || !CM.use(IUtils.class).isActivityAlive(ac)) {
                    if (listener != null) {
                        listener.onAdError(-1, "activity not alive");
                    }
                    return;
                }
                if (requestContext.isPreload) {//预加载
                    loadBidSplash(ac, requestContext, container, listener);
                } else {
                    loadPreloadSplash(ac, requestContext, container, listener);
                }
            }
        });
    }

    private void loadBidSplash(Activity activity, final RequestContext requestContext, final ViewGroup container, final ISplashListener listener) {
        SplashBidRequestParams params = new SplashBidRequestParams(requestContext.extra, requestContext.tagId, true, 2, 30, 30);
        BidManager bidManager = new BidManager(params);
        bidManager.setBidListener(new BidListennning() {

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                if (listener != null) {
                    // The splash material receives the listener and the request context, and is
                    // handed to `listener.show` as soon as the bid succeeds.
                    BidSplashAd splashMaterial = new BidSplashAd(bidResponsed, listener);
                    splashMaterial.setRequestContext(requestContext);
                    listener.show(container, splashMaterial);
                }
            }

            @Override
            public void onFailed(String s) {
                if (listener != null) {
                    // Bid failures report -1 with the SDK message.
                    listener.onAdError(-1, s);
                }
            }

        });
        bidManager.bid();
    }

    private void loadPreloadSplash(Activity activity, final RequestContext requestContext, final ViewGroup container, final ISplashListener listener) {
        // A handler is created per call and captured by the load listener, which passes it into
        // the material.
        final MBSplashHandler splashHandler = new MBSplashHandler(activity, requestContext.extra, requestContext.tagId);
        splashHandler.setLoadTimeOut(30L);
        splashHandler.setSplashLoadListener(new MBSplashLoadListener() {
            @Override
            public void isSupportZoomOut(MBridgeIds mBridgeIds, boolean b) {

            }

            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds, int i) {
                if (listener != null) {
                    // The material gets the handler, ad info mapped from it by `SplashMapper`, and
                    // the listener; `MintegralSplashMaterial.bindContainer` is the code that calls
                    // `splashHandler.show`.
                    MintegralSplashMaterial nsm = new MintegralSplashMaterial(splashHandler, SplashMapper.toMaterial(splashHandler), listener);
                    listener.show(container, nsm);
                }
            }

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String s, int i) {
                if (listener != null) {
                    // The SDK's integer argument is dropped; only the message is passed on, with
                    // code -1.
                    listener.onAdError(-1, s);
                }
            }

        });
        // Starts the preload; the outcome arrives only through the load listener.
        splashHandler.preLoad();
    }

}
