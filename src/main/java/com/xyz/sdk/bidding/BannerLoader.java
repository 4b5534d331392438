/*
 * Loads one banner material for a request on the main thread and reports it to an
 * IMaterialLoadListener as a one-element list, or reports a LoadMaterialError. A request with
 * isPreload false takes a single view load. A request with isPreload true takes a two-stage
 * bidding path: first a BidManager bid yields a view-less BidBannerMaterial that carries the
 * BidResponsed. Then, once BidBannerMaterial.setRequestContext has set isExposed and bidResponse
 * on the same request, a second call builds an MBBannerView and loads it from the bid token. In
 * both view paths a BannerHolder lets the banner listener reach the material created on success,
 * so impression, click and close events are forwarded to it.
 */
package com.xyz.sdk.bidding;

import android.content.Context;
import android.view.ViewGroup;

import com.mbridge.msdk.mbbid.out.BannerBidRequestParams;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IDensityUtils;
import com.xyz.sdk.e.utils.IHandlerUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerLoader implements IMaterialLoader<BannerMaterial> {

    /**
     * Resolved once through CM in the constructor and used for every px/dp conversion in both load
     * paths.
     */
    public IDensityUtils densityUtils;

    public BannerLoader() {
        densityUtils = CM.use(IDensityUtils.class);
    }

    @Override
    public void load(final Context context, final RequestContext requestContext, final IMaterialLoadListener<BannerMaterial> listener) {
        IHandlerUtils handlerUtils = CM.use(IHandlerUtils.class);
        // MBBannerView is an Android View, so it has to be created on the main thread.
        // postAtFrontOfQueue also runs the load ahead of messages already queued there. load
        // itself returns before any view exists, and all results arrive later through the
        // listener.
        handlerUtils.mainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                if (requestContext.isPreload) {
                    loadBid(context, requestContext, listener);
                } else {
                    loadNormal(context, requestContext, listener);
                }
            }
        });
    }

    private void loadNormal(Context context, final RequestContext requestContext, final IMaterialLoadListener<BannerMaterial> listener) {
        // The slot size arrives in px and is converted to dp, then truncated. For example, a 960
        // px slot at density 3.0 gives 320 dp. A zero size, or any size under 1 dp, truncates to 0
        // and falls back to the 320x50 dp default below.
        int width = (int) densityUtils.px2dp(context, requestContext.slotWidth);
        int height = (int) densityUtils.px2dp(context, requestContext.slotHeight);
        if (width == 0) {
            width = 320;
        }
        if (height == 0) {
            height = 50;
        }
        BannerSize size = new BannerSize(5, width, height);
        final MBBannerView bannerView = new MBBannerView(context);
        // The dp size is converted back to px for the layout params, so a 320x50 dp banner at
        // density 3.0 is laid out at 960x150 px.
        bannerView.setLayoutParams(new ViewGroup.LayoutParams(densityUtils.dp2px(context, width), densityUtils.dp2px(context, height)));
        bannerView.init(size, "", requestContext.tagId);
        bannerView.setAllowShowCloseBtn(true);
        bannerView.setRefreshTime(0);
        // The material exists only after onLoadSuccessed, but the listener is built before it, so
        // the holder is the shared slot. Impression, click or close events that arrive before
        // success find null and are dropped.
        final BannerHolder holder = new BannerHolder();
        bannerView.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                BannerMaterial material = new BannerMaterial(bannerView);
                holder.material = material;
                List<BannerMaterial> materials = new ArrayList<>();
                materials.add(material);
                listener.onLoad(materials);
            }

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
                // View load failures are reported with code -1, while a failed bid in loadBid uses
                // code 5.
                LoadMaterialError error = new LoadMaterialError(-1, s);
                listener.onError(error);
            }

            @Override
            public void onLogImpression(MBridgeIds mBridgeIds) {
                if (holder.material != null) {
                    holder.material.notifyShow();
                }
            }

            @Override
            public void onClick(MBridgeIds mBridgeIds) {
                if (holder.material != null) {
                    holder.material.notifyClick();
                }
            }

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
            public void onCloseBanner(MBridgeIds mBridgeIds) {
                if (holder.material != null) {
                    holder.material.notifyClosed();
                }
            }
        });
        // Starts the asynchronous load, and exactly one of onLoadSuccessed or onLoadFailed then
        // reaches the mediation listener.
        bannerView.load();

    }

    /**
     * The first call for a request runs a bid. A later call, made after the returned
     * BidBannerMaterial has been attached to the same request, takes the isExposed branch and
     * loads the real view.
     */
    private void loadBid(Context context, final RequestContext requestContext, final IMaterialLoadListener<BannerMaterial> listener) {
        int width = (int) densityUtils.px2dp(context, requestContext.slotWidth);
        int height = (int) densityUtils.px2dp(context, requestContext.slotHeight);
        if (width == 0) {
            width = 320;
        }
        if (height == 0) {
            height = 50;
        }
        // isExposed and bidResponse are set together by BidBannerMaterial.setRequestContext, so
        // bidResponse is non-null whenever this branch is taken.
        if (requestContext.isExposed) {
            BannerSize size = new BannerSize(5, width, height);
            final MBBannerView bannerView = new MBBannerView(context);
            bannerView.setLayoutParams(new ViewGroup.LayoutParams(densityUtils.dp2px(context,width),densityUtils.dp2px(context,height)));
            bannerView.init(size, "", requestContext.tagId);
            bannerView.setAllowShowCloseBtn(true);
            bannerView.setRefreshTime(0);
            final BannerHolder holder = new BannerHolder();
            bannerView.setBannerAdListener(new BannerAdListener() {
                @Override
                public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                    // This material keeps both the loaded view and the bid response, so it can be
                    // shown and can also send win and loss notices.
                    BannerMaterial material = new BidBannerMaterial(bannerView, requestContext.bidResponse);
                    holder.material = material;
                    List<BannerMaterial> materials = new ArrayList<>();
                    materials.add(material);
                    listener.onLoad(materials);
                }

                @Override
                public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
                    LoadMaterialError error = new LoadMaterialError(-1, s);
                    listener.onError(error);
                }

                @Override
                public void onLogImpression(MBridgeIds mBridgeIds) {
                    if (holder.material != null) {
                        holder.material.notifyShow();
                    }
                }

                @Override
                public void onClick(MBridgeIds mBridgeIds) {
                    if (holder.material != null) {
                        holder.material.notifyClick();
                    }
                }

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
                public void onCloseBanner(MBridgeIds mBridgeIds) {
                    if (holder.material != null) {
                        holder.material.notifyClosed();
                    }
                }
            });
            // Loads the creative that won the earlier bid, using that bid's token instead of a
            // fresh request.
            bannerView.loadFromBid(requestContext.bidResponse.getBidToken());
            // Returning here keeps a new bid from starting for a request that has already been
            // exposed.
            return;
        }
        // The bid carries the request extra, tagId and the dp size computed above.
        BidManager bidManager = new BidManager(new BannerBidRequestParams(requestContext.extra, requestContext.tagId, width, height));
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String s) {
                listener.onError(new LoadMaterialError(5, s));
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                // This price-only material has no view; it exists to report the bid price and to
                // hand the response back through setRequestContext.
                BidBannerMaterial material = new BidBannerMaterial(bidResponsed);
                List<BannerMaterial> materials = new ArrayList<>();
                materials.add(material);
                listener.onLoad(materials);
            }
        });
        bidManager.bid();
    }

    /**
     * A mutable box that the anonymous listener captures. This is needed because the material is
     * assigned only inside the success callback.
     */
    public static class BannerHolder {
        public BannerMaterial material;
    }
}
