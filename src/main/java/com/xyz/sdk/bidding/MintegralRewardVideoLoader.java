/*
 * Loads Mintegral reward videos on the main thread after checking that the top activity is alive.
 * `isPreload` picks the bid path, and `isExposed` then chooses between loading the video for an
 * existing bid token and sending a fresh bid whose response becomes the material. Each
 * handler-based load pairs one handler with one `RewardVideoHolder`. The holder is filled when the
 * video is ready and read by later show, close, click, completion and show-failure callbacks,
 * which forward to the material's `notify` methods. Load failures and a dead activity both report
 * code -1, while bid failures report 5.
 */
package com.xyz.sdk.bidding;

import android.app.Activity;
import android.content.Context;

import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IUtils;

import java.util.ArrayList;

public class MintegralRewardVideoLoader implements IMaterialLoader<MintegralRewardVideoMaterial> {

    @Override
    public void load(final Context context, final RequestContext requestContext,
                      final IMaterialLoadListener<MintegralRewardVideoMaterial> listener) {
        // Runs ahead of queued main-thread work; `load` returns before any check or request, so
        // all results arrive asynchronously.
        CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                Activity activity = CM.use(IActivityLifecycleObservable.class).topActivity();
                // A null or dead top activity fails the request with code -1 before any handler
                // exists.
                if (activity == null || !CM.use(IUtils.class).isActivityAlive(activity)) {
                    if (listener != null) {
                        listener.onError(new LoadMaterialError(-1, "activity not alive"));
                    }
                    return;
                }
                if (requestContext.isPreload) {
                    loadViaBid(activity, context, requestContext, listener);
                } else {
                    loadViaHandler(activity, context, requestContext, listener);
                }

            }
        });
    }

    /**
     * Direct load: builds a reward video handler for the placement, wires its listener to a fresh
     * holder, then calls `load`.
     */
    private void loadViaHandler(final Activity activity, Context context, final RequestContext requestContext, final IMaterialLoadListener<MintegralRewardVideoMaterial> listener) {
        final MBRewardVideoHandler rewardVideoHandler = new MBRewardVideoHandler(activity, requestContext.extra, requestContext.tagId);
        final RewardVideoHolder holder = new RewardVideoHolder();

        rewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            // Only this callback produces a material; `onLoadSuccess` below is ignored, so the
            // caller hears of success only when the video itself is ready.
            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                MintegralRewardVideoMaterial rewardVideo = new MintegralRewardVideoMaterial(rewardVideoHandler);
                holder.rewardVideo = rewardVideo;
                if (listener != null) {
                    ArrayList<MintegralRewardVideoMaterial> rewardVideoList = new ArrayList<>();
                    rewardVideoList.add(rewardVideo);
                    listener.onLoad(rewardVideoList);
                }
            }

            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
                // Uses -1 like the dead-activity case, so the code alone does not tell the two
                // apart; the message does.
                listener.onError(new LoadMaterialError(-1, errorMsg));
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                if (holder.rewardVideo != null) {
                    holder.rewardVideo.notifyAdShow();
                }
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                if (holder.rewardVideo != null) {
                    // For example, a viewer who watches to the end gives `isCompleteView` true,
                    // and `notifyCompletion` turns that into result 1; closing early gives 2.
                    boolean complete = rewardInfo.isCompleteView();
                    holder.rewardVideo.notifyCompletion(complete);
                }
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String s) {

                if (holder.rewardVideo != null) {
                    // A show failure reaches the reward listener as an error with code -1 and the
                    // SDK message.
                    holder.rewardVideo.notifyError(s);
                }
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                if (holder.rewardVideo != null) {
                    holder.rewardVideo.notifyAdClick();
                }
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                if (holder.rewardVideo != null) {
                    // The reward flag is set before the completion notice, so a listener reacting
                    // to `onVideoComplete` already sees the reward as granted.
                    holder.rewardVideo.setRewardGranted(true);
                    holder.rewardVideo.notifyVideoComplete();
                }
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {

            }
        });

        // Starts loading; results come only through the listener above.
        rewardVideoHandler.load();
    }

    /**
     * Bid path: with `isExposed` set, the video for an existing bid is loaded by token; otherwise
     * a bid is sent and its response is returned as the material.
     */
    private void loadViaBid(final Activity activity, Context context, final RequestContext requestContext, final IMaterialLoadListener<MintegralRewardVideoMaterial> listener) {
        if (requestContext.isExposed) {
            // A separate bid-aware handler type is used for token loads.
            final MBBidRewardVideoHandler bidHandler = new MBBidRewardVideoHandler(activity, requestContext.extra, requestContext.tagId);
            final RewardVideoHolder holder = new RewardVideoHolder();

            bidHandler.setRewardVideoListener(new RewardVideoListener() {
                @Override
                public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                    // The material keeps both the handler and the bid response from the request
                    // context.
                    BidRewardVideoAd rewardVideo = new BidRewardVideoAd(bidHandler, requestContext.bidResponse);
                    holder.rewardVideo = rewardVideo;
                    ArrayList<MintegralRewardVideoMaterial> rewardVideoList = new ArrayList<>();
                    rewardVideoList.add(rewardVideo);
                    listener.onLoad(rewardVideoList);
                }

                @Override
                public void onLoadSuccess(MBridgeIds mBridgeIds) {

                }

                @Override
                public void onVideoLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
                    listener.onError(new LoadMaterialError(-1, errorMsg));
                }

                @Override
                public void onAdShow(MBridgeIds mBridgeIds) {
                    if (holder.rewardVideo != null) {
                        holder.rewardVideo.notifyAdShow();
                    }
                }

                @Override
                public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                    if (holder.rewardVideo != null) {
                        boolean complete = rewardInfo.isCompleteView();
                        holder.rewardVideo.notifyCompletion(complete);
                    }
                }

                @Override
                public void onShowFail(MBridgeIds mBridgeIds, String s) {

                    if (holder.rewardVideo != null) {
                        holder.rewardVideo.notifyError(s);
                    }
                }

                @Override
                public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                    if (holder.rewardVideo != null) {
                        holder.rewardVideo.notifyAdClick();
                    }
                }

                @Override
                public void onVideoComplete(MBridgeIds mBridgeIds) {
                    if (holder.rewardVideo != null) {
                        holder.rewardVideo.setRewardGranted(true);
                        holder.rewardVideo.notifyVideoComplete();
                    }
                }

                @Override
                public void onEndcardShow(MBridgeIds mBridgeIds) {

                }
            });


            // `requestContext.bidResponse` must be non-null here, or `getBidToken` throws.
            bidHandler.loadFromBid(requestContext.bidResponse.getBidToken());

        } else {
            // This bid request carries only `extra` and `tagId`, with no size.
            BidManager bidManager = new BidManager(requestContext.extra, requestContext.tagId);
            bidManager.setBidListener(new BidListennning() {
                @Override
                public void onFailed(String s) {
                    listener.onError(new LoadMaterialError(5, s));
                }

                @Override
                public void onSuccessed(BidResponsed bidResponsed) {
                    // Built from the response alone, with no holder, so this loader forwards no
                    // SDK events to this material.
                    BidRewardVideoAd rewardVideo = new BidRewardVideoAd(bidResponsed);
                    ArrayList<MintegralRewardVideoMaterial> rewardVideoList = new ArrayList<>();
                    rewardVideoList.add(rewardVideo);
                    listener.onLoad(rewardVideoList);
                }
            });
            bidManager.bid();
        }
    }

    /**
     * Mutable box shared by the listener callbacks, empty until the video has loaded.
     */
    public static class RewardVideoHolder {
        public MintegralRewardVideoMaterial rewardVideo;
    }
}
