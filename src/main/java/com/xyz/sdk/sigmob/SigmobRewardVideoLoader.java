/*
 * Loads Sigmob rewarded video ads for the mediation layer. load posts a task to the front of the
 * main handler's queue. That task sends preload requests to loadBidding and all other requests to
 * loadRewardVideo. A Sigmob load path wraps the loaded ad in a material or adapter, keeps it in a
 * holder and delivers it in a one-element list. Later playback events mark the video finished,
 * forward shows and clicks, and report the reward outcome on close. The price-only bidding path
 * returns an adapter built from the bid result alone.
 */
package com.xyz.sdk.sigmob;

import android.app.Activity;
import android.content.Context;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.bidding.WindBiddingRewardedAd;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SigmobRewardVideoLoader implements IMaterialLoader<SigmobRewardVideoMaterial> {

    @Override
    public void load(final Context context, final RequestContext requestContext, final IMaterialLoadListener<SigmobRewardVideoMaterial> listener) {
        // The work runs on the main thread, ahead of messages already queued there, so the
        // listener hears back asynchronously.
        CM.use(IHandlerUtils.class).mainHandler()
                .postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        // The Sigmob ad is built with the current top activity, not the context
                        // argument. A null or dead activity ends the request with code -1 and
                        // creates no ad.
                        Activity activity = CM.use(IActivityLifecycleObservable.class).topActivity();
                        if (activity != null && CM.use(IUtils.class).isActivityAlive(activity)) {
                            // isPreload picks the bidding path; every other request loads a normal
                            // rewarded video.
                            if (requestContext.isPreload) {
                                loadBidding(activity, requestContext, listener);
                            } else {
                                loadRewardVideo(activity, requestContext, listener);
                            }
                        } else if (listener != null) {
                            listener.onError(new LoadMaterialError(-1, "activity not alive"));
                        }
                    }
                });
    }

    /**
     * Creates one WindRewardedVideoAd for the tag id and extras and starts its load. Success
     * yields one SigmobRewardVideoMaterial, and failure reports code -1 with the Sigmob message.
     */
    private void loadRewardVideo(Activity context, RequestContext requestContext, final IMaterialLoadListener<SigmobRewardVideoMaterial> listener) {
        final Map<String, Object> options = new HashMap<>();
        WindRewardAdRequest request = new WindRewardAdRequest(requestContext.tagId , requestContext.extra, options);

        final WindRewardedVideoAd rewardVideoAd = new WindRewardedVideoAd(context, request);
        // The holder is filled only on load success. Playback, click and close events that arrive
        // before then find null and are dropped.
        final RewardVideoHolder rewardVideoHolder = new RewardVideoHolder();
        rewardVideoAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {

            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                // The material is created inside the success callback, so it always wraps an ad
                // that has finished loading.
                SigmobRewardVideoMaterial material = new SigmobRewardVideoMaterial(rewardVideoAd);
                rewardVideoHolder.material = material;

                List<SigmobRewardVideoMaterial> materialList = new ArrayList<>(1);
                materialList.add(material);
                // Unlike the dead-activity path, listener is called here without a null check, so
                // callers reaching this path must supply one.
                listener.onLoad(materialList);
            }

            @Override
            public void onVideoAdPreLoadSuccess(String placementId) {

            }

            @Override
            public void onVideoAdPreLoadFail(String placementId) {

            }

            @Override
            public void onVideoAdPlayStart(String placementId) {
                SigmobRewardVideoMaterial material = rewardVideoHolder.material;
                if (material != null) {
                    // The holder forwards playback start to the interaction listener as a show.
                    material.notifyShow();
                }
            }

            @Override
            public void onVideoAdPlayEnd(String placementId) {
                SigmobRewardVideoMaterial material = rewardVideoHolder.material;
                if (material != null) {
                    // The rewarded flag is set before the video-complete notice, so anything
                    // reading the flag during that notice already sees true.
                    material.setRewarded(true);
                    rewardVideoHolder.material.notifyVideoComplete();
                }
            }

            @Override
            public void onVideoAdPlayError(WindAdError error, String placementId) {

            }

            @Override
            public void onVideoAdClicked(String placementId) {
                SigmobRewardVideoMaterial material = rewardVideoHolder.material;
                if (material != null) {
                    // The holder forwards Sigmob's click to the interaction listener.
                    material.notifyClick();
                }
            }

            @Override
            public void onVideoAdLoadError(WindAdError error, String placementId) {
                // Only the Sigmob message is kept; every load failure is reported with code -1.
                LoadMaterialError loadError = new LoadMaterialError(-1, error.getMessage());
                listener.onError(loadError);
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId) {
                SigmobRewardVideoMaterial material = rewardVideoHolder.material;
                if (material != null) {
                    // The reward outcome is reported only on close, using Sigmob's completion
                    // flag. The material turns true into result 1 and false into result 2.
                    material.notifyRewardComplete(windRewardInfo.isComplete());
                }
            }
        });

        // Loading starts only after the listener is attached, so no load callback is missed.
        rewardVideoAd.loadAd();
    }


    /**
     * Handles preload requests in two modes chosen by isExposed. When it is set, a Sigmob bidding
     * rewarded ad is loaded for requestContext.bidInfo's ad source, and its events drive a
     * BiddingRewardVideoAdapter. Otherwise only a price is requested through BidRequester, and no
     * Sigmob ad is created.
     */
    private void loadBidding(Activity context, final RequestContext requestContext, final IMaterialLoadListener<SigmobRewardVideoMaterial> listener) {
        if (requestContext.isExposed) {  // 有曝光，则进行竞价请求
            final Map<String, Object> options = new HashMap<>();
            WindRewardAdRequest request = new WindRewardAdRequest(requestContext.tagId, requestContext.extra, options);

            final WindBiddingRewardedAd biddingRewardedAd = new WindBiddingRewardedAd(context, request);
            final RewardVideoHolder rewardVideoHolder = new RewardVideoHolder();
            biddingRewardedAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {
                @Override
                public void onVideoAdLoadSuccess(String placementId) {
                    // The adapter keeps both the loaded bidding ad and the request's bidInfo.
                    BiddingRewardVideoAdapter rewardVideoAdapter = new BiddingRewardVideoAdapter(biddingRewardedAd, requestContext.bidInfo);
                    rewardVideoHolder.biddingAdapter = rewardVideoAdapter;

                    // The raw List lets a BiddingRewardVideoAdapter reach a listener typed on
                    // SigmobRewardVideoMaterial without a compile-time element check.
                    List materialList = new ArrayList<>(1);
                    materialList.add(rewardVideoAdapter);
                    listener.onLoad(materialList);
                }

                @Override
                public void onVideoAdPreLoadSuccess(String s) {

                }

                @Override
                public void onVideoAdPreLoadFail(String s) {

                }

                @Override
                public void onVideoAdPlayStart(String s) {
                    BiddingRewardVideoAdapter rewardVideoAdapter = rewardVideoHolder.biddingAdapter;
                    if (rewardVideoAdapter != null) {
                        rewardVideoAdapter.notifyShow();
                    }
                }

                @Override
                public void onVideoAdPlayEnd(String s) {
                    BiddingRewardVideoAdapter rewardVideoAdapter = rewardVideoHolder.biddingAdapter;
                    if (rewardVideoAdapter != null) {
                        // As in the plain path, the rewarded flag is set before the video-complete
                        // notice goes out.
                        rewardVideoAdapter.setRewarded(true);
                        rewardVideoAdapter.notifyVideoComplete();
                    }
                }

                @Override
                public void onVideoAdPlayError(WindAdError windAdError, String s) {

                }

                @Override
                public void onVideoAdClicked(String s) {
                    BiddingRewardVideoAdapter rewardVideoAdapter = rewardVideoHolder.biddingAdapter;
                    if (rewardVideoAdapter != null) {
                        rewardVideoAdapter.notifyClick();
                    }
                }

                @Override
                public void onVideoAdLoadError(WindAdError windAdError, String s) {
                    LoadMaterialError loadError = new LoadMaterialError(-1, windAdError.getMessage());
                    listener.onError(loadError);
                }

                @Override
                public void onVideoAdClosed(WindRewardInfo windRewardInfo, String s) {
                    BiddingRewardVideoAdapter rewardVideoAdapter = rewardVideoHolder.biddingAdapter;
                    if (rewardVideoAdapter != null) {
                        // The close event's completion flag decides the reward result sent to the
                        // adapter.
                        rewardVideoAdapter.notifyRewardComplete(windRewardInfo.isComplete());
                    }
                }
            });

            // requestContext.bidInfo must be non-null on the exposed path, because its adSource is
            // read here.
            biddingRewardedAd.loadAd(requestContext.bidInfo.adSource);

        } else {    // 无曝光，只需请求素材价格。
            // A null BidResult means the price request failed, and it is reported as -1.
            BidRequester.requestBid(context, requestContext, new BidResult.Callback() {
                // A null result becomes code -1 with a fixed message. Any other result is wrapped
                // in a single adapter built from the bid alone.
                @Override
                public void onLoaded(BidResult adInfo) {
                    if (adInfo == null) {
                        LoadMaterialError loadError = new LoadMaterialError(-1, "bid price is fail");
                        listener.onError(loadError);
                    } else {
                        BiddingRewardVideoAdapter rewardVideoAdapter = new BiddingRewardVideoAdapter(adInfo);
                        List adapterList = new ArrayList<>();
                        adapterList.add(rewardVideoAdapter);
                        listener.onLoad(adapterList);
                    }
                }
            });
        }
    }

    /**
     * Mutable slot shared between a load call and its listener. The plain path fills material and
     * the exposed bidding path fills biddingAdapter.
     */
    public static class RewardVideoHolder {
        public SigmobRewardVideoMaterial material;
        public BiddingRewardVideoAdapter biddingAdapter;
    }

}
