/*
 * Loads Mintegral native ads on the main thread once the top activity is confirmed alive.
 * `requestContext.isPreload` picks the bid path, and `isExposed` then splits it: either a creative
 * is fetched with the token of an existing `bidResponse`, or a fresh bid is sent whose response is
 * wrapped without any handler. Each handler-based load builds its own handler and
 * `NativeAdHolder`. The holder is filled in `onLoadSuccessed` and read by the later impression,
 * click and close callbacks, which forward to the material. Errors reach the listener as code -1
 * for a dead activity, 9 for a failed creative load and 5 for a failed bid.
 */
package com.xyz.sdk.bidding;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.mbridge.msdk.mbbid.out.AdvancedNativeBidRequestParams;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.utils.IDensityUtils;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IUtils;

import java.util.ArrayList;

/**
 * Loads Mintegral native materials either through a handler of their own or through the bidding
 * flow, chosen by requestContext.isPreload.
 */
public class MintegralNativeLoader implements IMaterialLoader<MintegralNativeMaterial> {

    @Override
    public void load(final Context context, final RequestContext requestContext, final IMaterialLoadListener<MintegralNativeMaterial> listener) {
        // Posting at the front of the main queue makes `load` return at once; the activity check,
        // handler construction and SDK calls all run later on the main thread, so success and
        // failure always reach the listener asynchronously.
        CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                Activity activity = CM.use(IActivityLifecycleObservable.class).topActivity();
                // A null or dead top activity ends the request with code -1 before any SDK object
                // is created.
                if (activity == null || !CM.use(IUtils.class).isActivityAlive(activity)) {
                    if (listener != null) {
                        listener.onError(new LoadMaterialError(-1, "activity not alive"));
                    }
                    return;
                }
                // `isPreload` true takes the bid flow in `loadBidNative`; false loads the creative
                // directly through a native handler.
                if (requestContext.isPreload) {
                    loadBidNative(activity, context, requestContext, listener);
                } else {
                    loadHandlerNative(activity, context, requestContext, listener);
                }
            }
        });
    }

    /**
     * Builds and configures the handler, wires its listener to a fresh holder, then calls `load`;
     * the outcome arrives only through the listener callbacks below.
     */
    private void loadHandlerNative(Activity activity, Context context, final RequestContext requestContext, final IMaterialLoadListener<MintegralNativeMaterial> listener) {
        // One handler per load, as in loadBidNative: a handler reused by a later load (the pool's
        // refill) would hand the shown ad's impressions and clicks to the newer material.
        final MBNativeAdvancedHandler nativeHandler = new MBNativeAdvancedHandler(activity, requestContext.extra, requestContext.tagId);

        // Default size is 640 by 320. Both slotWidth and slotHeight must be positive to
        // replace it. The (int) cast drops fractions, so 270.5 becomes 270.
        int width = 640;
        int height = 320;
        if (requestContext.slotWidth > 0 && requestContext.slotHeight > 0) {
            IDensityUtils densityUtils = CM.use(IDensityUtils.class);
            width = (int) densityUtils.px2dp(context, requestContext.slotWidth);
            height = (int) densityUtils.px2dp(context, requestContext.slotHeight);
        }

        // Size and playback settings are applied before the load.
        nativeHandler.setNativeViewSize(width, height);
        nativeHandler.setCloseButtonState(MBMultiStateEnum.positive);
        nativeHandler.setPlayMuteState(1);
        nativeHandler.autoLoopPlay(3);
        // The view group is taken from the handler before loading and captured by the listener, so
        // the material created on success wraps the same group that this handler fills.
        final ViewGroup adViewGroup = nativeHandler.getAdViewGroup();
        // Until `onLoadSuccessed` runs, `holder.nativeAd` is null, and the null checks in the
        // event callbacks drop any event that comes earlier.
        final NativeAdHolder holder = new NativeAdHolder();

        nativeHandler.setAdListener(new NativeAdvancedAdListener() {
            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                // The holder points at the material, so SDK events reach it.
                MintegralNativeMaterial nativeMaterial = new MintegralNativeMaterial(adViewGroup);
                // The holder is filled before `listener.onLoad`, so an impression raised while the
                // caller handles the loaded list already finds the material.
                holder.nativeAd = nativeMaterial;
                // The material needs this handler for `onResume` and `onPause`, which dereference
                // it without a null check.
                nativeMaterial.setNativeHandler(nativeHandler);
                ArrayList<MintegralNativeMaterial> nativeList = new ArrayList<>(1);
                nativeList.add(nativeMaterial);
                listener.onLoad(nativeList);
            }

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
                // Load failures use code 9 and pass the SDK message through unchanged.
                listener.onError(new LoadMaterialError(9, s));
            }

            @Override
            public void onLogImpression(MBridgeIds mBridgeIds) {
                if (holder.nativeAd != null) {
                    holder.nativeAd.notifyAdShow();
                }
            }

            @Override
            public void onClick(MBridgeIds mBridgeIds) {
                if (holder.nativeAd != null) {
                    holder.nativeAd.notifyAdClick();
                }
            }

            // Leave-app and both full-screen events are not forwarded to the material.
            @Override
            public void onLeaveApp(MBridgeIds mBridgeIds) {

            }

            @Override
            public void showFullScreen(MBridgeIds mBridgeIds) {

            }

            @Override
            public void closeFullScreen(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onClose(MBridgeIds mBridgeIds) {
                // Close events become `notifyAdClose`, which reaches the interaction listener only
                // after `bindView` has set it.
                if (holder.nativeAd != null) {
                    holder.nativeAd.notifyAdClose();
                }
            }
        });

        // Starts the request; nothing is reported until one of the listener callbacks fires.
        nativeHandler.load();
    }

    /**
     * Two bid cases: with `isExposed` set, the creative for an existing bid response is loaded by
     * token; otherwise only a bid is requested and its response is returned as the material.
     */
    private void loadBidNative(Activity activity, Context context, final RequestContext requestContext, final IMaterialLoadListener<MintegralNativeMaterial> listener) {
        // Same size rule as the direct path; here the size also goes into the bid request
        // parameters.
        int width = 640;
        int height = 320;
        if (requestContext.slotWidth > 0 && requestContext.slotHeight > 0) {
            IDensityUtils densityUtils = CM.use(IDensityUtils.class);
            width = (int) densityUtils.px2dp(context, requestContext.slotWidth);
            height = (int) densityUtils.px2dp(context, requestContext.slotHeight);
        }

        // This branch reads `requestContext.bidResponse` for both the material and the token, so
        // it must be non-null here or `getBidToken` throws.
        if (requestContext.isExposed) {
            // As on the direct path, this handler is built per call.
            final MBNativeAdvancedHandler nativeHandler = new MBNativeAdvancedHandler(activity, requestContext.extra, requestContext.tagId);
            nativeHandler.setNativeViewSize(width, height);
            nativeHandler.setCloseButtonState(MBMultiStateEnum.positive);
            nativeHandler.setPlayMuteState(1);
            nativeHandler.autoLoopPlay(3);
            final ViewGroup adViewGroup = nativeHandler.getAdViewGroup();

            final NativeAdHolder holder = new NativeAdHolder();

            nativeHandler.setAdListener(new NativeAdvancedAdListener() {
                @Override
                public void closeFullScreen(MBridgeIds mBridgeIds) {

                }

                @Override
                public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                    // The material is a `BidExpressAd` that carries the bid response alongside the
                    // view group; the handler and holder are both set before `onLoad` so lifecycle
                    // calls and events reach it.
                    MintegralNativeMaterial nativeMaterial = new BidExpressAd(adViewGroup, requestContext.bidResponse);
                    nativeMaterial.setNativeHandler(nativeHandler);
                    holder.nativeAd = nativeMaterial;
                    ArrayList<MintegralNativeMaterial> nativeList = new ArrayList<>(1);
                    nativeList.add(nativeMaterial);
                    listener.onLoad(nativeList);
                }

                @Override
                public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
                    listener.onError(new LoadMaterialError(9, s));
                }

                @Override
                public void onLogImpression(MBridgeIds mBridgeIds) {
                    if (holder.nativeAd != null) {
                        holder.nativeAd.notifyAdShow();
                    }
                }

                @Override
                public void onClick(MBridgeIds mBridgeIds) {
                    if (holder.nativeAd != null) {
                        holder.nativeAd.notifyAdClick();
                    }
                }

                @Override
                public void onLeaveApp(MBridgeIds mBridgeIds) {

                }

                @Override
                public void showFullScreen(MBridgeIds mBridgeIds) {

                }

                @Override
                public void onClose(MBridgeIds mBridgeIds) {
                    if (holder.nativeAd != null) {
                        holder.nativeAd.notifyAdClose();
                    }
                }
            });
            // Loads the creative that belongs to the earlier bid rather than running a new
            // request.
            nativeHandler.loadByToken(requestContext.bidResponse.getBidToken());

        } else {
            // Only a bid is made here; width and height travel in the request parameters.
            AdvancedNativeBidRequestParams params = new AdvancedNativeBidRequestParams(requestContext.extra, requestContext.tagId, width, height);
            BidManager bidManager = new BidManager(params);
            bidManager.setBidListener(new BidListennning() {

                @Override
                public void onSuccessed(BidResponsed bidResponsed) {
                    // This material is built from the response alone: no handler is attached
                    // through `setNativeHandler` and no holder is created, so this loader forwards
                    // no SDK events to it.
                    BidExpressAd nativeAd = new BidExpressAd(bidResponsed);
                    ArrayList<MintegralNativeMaterial> nativeList = new ArrayList<>(1);
                    nativeList.add(nativeAd);
                    listener.onLoad(nativeList);
                }

                @Override
                public void onFailed(String s) {
                    // Bid failures use code 5, which separates them from creative load failures
                    // (9).
                    listener.onError(new LoadMaterialError(5, s));
                }

            });
            bidManager.bid();
        }
    }

    /**
     * Mutable box that lets a listener created before the material exists reach it once
     * `onLoadSuccessed` assigns the field.
     */
    public static class NativeAdHolder {
        public MintegralNativeMaterial nativeAd;
    }
}
