/*
 * Loads Sigmob interstitial ads for the mediation layer. load posts a task to the front of the
 * main handler's queue. That task sends preload requests to loadBidding and all other requests to
 * loadInterstitial. Each Sigmob load path creates a holder and attaches a listener before starting
 * the load. On load success the listener builds an adapter, stores it in the holder and passes it
 * to the caller in a one-element list. Later show, click and close callbacks reach the caller's
 * adapter only through that holder.
 */
package com.xyz.sdk.sigmob;

import android.app.Activity;
import android.content.Context;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.bidding.WindBiddingInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;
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

public class SigmobInterstitialLoader implements IMaterialLoader<InterstitialAdapter> {

    @Override
    public void load(final Context context, final RequestContext requestContext, final IMaterialLoadListener<InterstitialAdapter> listener) {
        // The work runs on the main thread, ahead of messages already queued there, so results
        // reach the listener asynchronously through Sigmob callbacks.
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
                            // interstitial.
                            if (requestContext.isPreload) {
                                loadBidding(activity, requestContext, listener);
                            } else {
                                loadInterstitial(activity, requestContext, listener);
                            }
                        } else if (listener != null) {
                            listener.onError(new LoadMaterialError(-1, "activity not alive"));
                        }
                    }
                });
    }

    /**
     * Creates one WindInterstitialAd for the tag id and extras and starts its load. Success hands
     * back one InterstitialAdapter, and failure reports code -1 with the Sigmob message.
     */
    private void loadInterstitial(Activity context, RequestContext requestContext, final IMaterialLoadListener<InterstitialAdapter> listener) {
        // The holder gives the anonymous listener a slot that is filled only on load success.
        // Show, click, end and close events that arrive before then find null and are dropped.
        final InterstitialHolder interstitialHolder = new InterstitialHolder();
        // An empty options map is passed to every request built here.
        final Map<String, Object> options = new HashMap<>();
        WindInterstitialAdRequest request = new WindInterstitialAdRequest(requestContext.tagId, requestContext.extra, options);

        final WindInterstitialAd interstitialAd = new WindInterstitialAd(context, request);
        interstitialAd.setWindInterstitialAdListener(new WindInterstitialAdListener() {
            @Override
            public void onInterstitialAdPreLoadSuccess(String placementId) {

            }

            @Override
            public void onInterstitialAdPreLoadFail(String placementId) {

            }

            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                // The adapter is created inside the callback, so it always wraps an ad that has
                // finished loading.
                InterstitialAdapter interstitialAdapter = new InterstitialAdapter(interstitialAd);
                interstitialHolder.adapter = interstitialAdapter;
                // The capacity argument only sizes the backing array; the list always holds
                // exactly one adapter.
                List<InterstitialAdapter> adapterList = new ArrayList<>(11);
                adapterList.add(interstitialAdapter);

                // Unlike the dead-activity path, listener is called here without a null check, so
                // callers reaching this path must supply one.
                listener.onLoad(adapterList);
            }

            @Override
            public void onInterstitialAdPlayStart(String placementId) {
                InterstitialAdapter interstitialAdapter = interstitialHolder.adapter;
                if (interstitialAdapter != null) {
                    // The holder forwards playback start as the adapter's shown event.
                    interstitialAdapter.onAdShown();
                }
            }

            @Override
            public void onInterstitialAdPlayEnd(String placementId) {
                InterstitialAdapter interstitialAdapter = interstitialHolder.adapter;
                if (interstitialAdapter != null) {
                    // The end of playback is recorded on the adapter as a finished video.
                    interstitialAdapter.markVideoFinished();
                }
            }

            @Override
            public void onInterstitialAdPlayError(WindAdError error, String placementId) {

            }

            @Override
            public void onInterstitialAdClicked(String placementId) {
                InterstitialAdapter interstitialAdapter = interstitialHolder.adapter;
                if (interstitialAdapter != null) {
                    interstitialAdapter.onAdClicked();
                }
            }

            @Override
            public void onInterstitialAdLoadError(WindAdError error, String placementId) {
                // Only the Sigmob message is kept; every load failure is reported with code -1.
                LoadMaterialError loadError = new LoadMaterialError(-1, error.getMessage());
                listener.onError(loadError);
            }

            @Override
            public void onInterstitialAdClosed(String placementId) {
                InterstitialAdapter interstitialAdapter = interstitialHolder.adapter;
                if (interstitialAdapter != null) {
                    interstitialAdapter.onAdClosed();
                }
            }
        });
        // Loading starts only after the listener is attached, so no load callback is missed.
        interstitialAd.loadAd();

    }

    /**
     * Handles preload requests in two modes chosen by isExposed. When it is set, a Sigmob bidding
     * interstitial is loaded for requestContext.bidInfo's ad source. Otherwise only a price is
     * requested through BidRequester, and the result is wrapped in an adapter without a Sigmob ad
     * object.
     */
    private void loadBidding(Activity context, final RequestContext requestContext, final IMaterialLoadListener<InterstitialAdapter> listener) {
        if (requestContext.isExposed) {  // 有曝光，则进行竞价请求
            final InterstitialHolder interstitialHolder = new InterstitialHolder();
            final Map<String, Object> options = new HashMap<>();
            WindInterstitialAdRequest request = new WindInterstitialAdRequest(requestContext.tagId, requestContext.extra, options);

            // The bidding ad uses the same request shape as the plain path but is loaded with an
            // ad source below.
            final WindBiddingInterstitialAd interstitialAd = new WindBiddingInterstitialAd(context, request);
            interstitialAd.setWindInterstitialAdListener(new WindInterstitialAdListener() {
                @Override
                public void onInterstitialAdPreLoadSuccess(String s) {

                }

                @Override
                public void onInterstitialAdPreLoadFail(String s) {

                }

                @Override
                public void onInterstitialAdLoadSuccess(String s) {
                    // The adapter keeps both the loaded ad and the request's bidInfo.
                    BiddingInterstitialAdapter interstitialAdapter = new BiddingInterstitialAdapter(interstitialAd, requestContext.bidInfo);
                    interstitialHolder.biddingAdapter = interstitialAdapter;

                    // The raw List lets a BiddingInterstitialAdapter reach a listener typed on
                    // InterstitialAdapter without a compile-time element check.
                    List adapterList = new ArrayList<>(11);
                    adapterList.add(interstitialAdapter);
                    listener.onLoad(adapterList);
                }

                @Override
                public void onInterstitialAdPlayStart(String s) {
                    BiddingInterstitialAdapter adapter = interstitialHolder.biddingAdapter;
                    if (adapter != null) {
                        adapter.onAdShown();
                    }
                }

                @Override
                public void onInterstitialAdPlayEnd(String s) {
                    BiddingInterstitialAdapter adapter = interstitialHolder.biddingAdapter;
                    if (adapter != null) {
                        adapter.markVideoFinished();
                    }
                }

                @Override
                public void onInterstitialAdPlayError(WindAdError windAdError, String s) {

                }

                @Override
                public void onInterstitialAdClicked(String s) {
                    BiddingInterstitialAdapter adapter = interstitialHolder.biddingAdapter;
                    if (adapter != null) {
                        adapter.onAdClicked();
                    }
                }

                @Override
                public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
                    LoadMaterialError loadError = new LoadMaterialError(-1, windAdError.getMessage());
                    listener.onError(loadError);
                }

                @Override
                public void onInterstitialAdClosed(String s) {
                    BiddingInterstitialAdapter adapter = interstitialHolder.biddingAdapter;
                    if (adapter != null) {
                        adapter.onAdClosed();
                    }
                }
            });

            // requestContext.bidInfo must be non-null on the exposed path, because its adSource is
            // read here.
            interstitialAd.loadAd(requestContext.bidInfo.adSource);

        } else {    // 无曝光，只需请求素材价格。
            // A null BidResult in the callback means the price request failed.
            BidRequester.requestBid(context, requestContext, new BidResult.Callback() {
                // A null result becomes code -1 with a fixed message. Any other result is wrapped
                // in a single adapter and delivered as a one-element list.
                @Override
                public void onLoaded(BidResult adInfo) {
                    if (adInfo == null) {
                        LoadMaterialError loadError = new LoadMaterialError(-1, "bid price is fail");
                        listener.onError(loadError);
                    } else {
                        // The adapter here is built from the bid result alone, so no Sigmob ad or
                        // holder exists on this path.
                        BiddingInterstitialAdapter interstitialAdapter = new BiddingInterstitialAdapter(adInfo);
                        List adapterList = new ArrayList<>();
                        adapterList.add(interstitialAdapter);
                        listener.onLoad(adapterList);
                    }
                }
            });
        }

    }

    /**
     * Mutable slot shared between a load call and its listener. Each path fills only its own
     * field, so the other field stays null.
     */
    public static class InterstitialHolder {
        public InterstitialAdapter adapter;
        public BiddingInterstitialAdapter biddingAdapter;
    }
}
