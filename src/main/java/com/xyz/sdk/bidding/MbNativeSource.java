/*
 * Loads native feed materials through the ad SDK, either directly or through a bid, as chosen by
 * request.isPreload. Each handler path builds one material around the handler before loading. Its
 * ad listener fills that material with the first loaded campaign, delivers it, and forwards clicks
 * and impressions to its interaction listener. A tracking listener turns download start, progress
 * and finish into a DownloadStatus set on the material, plus a call on each DownloadListener still
 * referenced. Without exposure, the bid path only bids and delivers a material made from the bid
 * response.
 */
package com.xyz.sdk.bidding;

import android.content.Context;

import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.xyz.sdk.e.common.HashWeakReference;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.DownloadStatus;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class MbNativeSource implements IMaterialLoader<NativeMaterial> {
    @Override
    public void load(final Context appContext, final RequestContext request, final IMaterialLoadListener<NativeMaterial> loadListener) {
        // Everything below runs on the main thread, ahead of messages already queued; load itself
        // returns before the SDK is touched.
        CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // isPreload selects the bid path; every other request loads directly from the unit
                // ids.
                if (request.isPreload) {
                    loadWithBid(appContext, request, loadListener);
                } else {
                    loadDirect(appContext, request, loadListener);
                }
            }
        });
    }

    /**
     * Non-bid load. One NativeMaterial wraps the handler, and it exists before load() so every
     * listener below can reach it through b.
     */
    private void loadDirect(Context appContext, RequestContext request, final IMaterialLoadListener<NativeMaterial> loadListener) {
        // The SDK supplies a property map for the two ids; the entries below are added to it
        // before the handler is built from it.
        final Map<String, Object> nativeProperties = MBNativeHandler.getNativeProperties(request.extra, request.tagId);
        // ad_num takes request.adCount as it stands. Video size is fixed at 720x480 with video
        // support on.
        nativeProperties.put("ad_num", request.adCount);
        nativeProperties.put("native_video_width", 720);
        nativeProperties.put("native_video_height", 480);
        nativeProperties.put("videoSupport", true);
        MBNativeHandler mbNativeHandler = new MBNativeHandler(nativeProperties, appContext);
        final NativeMaterial b = new NativeMaterial(mbNativeHandler);
        mbNativeHandler.setAdListener(new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> list, int i) {
                // Only the first campaign is used whatever the count, so the list must hold at
                // least one entry or get(0) throws; the int argument is ignored.
                b.setCampaign(list.get(0));
                List<NativeMaterial> materialList = new ArrayList<>(1);
                materialList.add(b);
                // The same material b is delivered on every load success rather than a fresh one.
                loadListener.onLoad(materialList);
            }

            @Override
            public void onAdLoadError(String s) {
                // Native load failures are reported with code 9 and the SDK message.
                loadListener.onError(new LoadMaterialError(9, s));
            }

            // Clicks reach only the interaction listener and are dropped when none is set.
            @Override
            public void onAdClick(Campaign campaign) {
                IInteractionCallback interactionCallback = b.getInteractionListener();
                if (interactionCallback != null) {
                    interactionCallback.onAdClick();
                }
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {
            }

            // The impression the SDK logs becomes onAdShow on the interaction listener; its int
            // argument is ignored.
            @Override
            public void onLoggingImpression(int i) {
                IInteractionCallback interactionCallback = b.getInteractionListener();
                if (interactionCallback != null) {
                    interactionCallback.onAdShow();
                }
            }
        });
        // Redirection and loading callbacks are left empty; only download events are forwarded.
        mbNativeHandler.setTrackingListener(new NativeListener.NativeTrackingListener() {
            @Override
            public void onStartRedirection(Campaign campaign, String s) {
            }

            @Override
            public void onFinishRedirection(Campaign campaign, String s) {
            }

            @Override
            public void onRedirectionFailed(Campaign campaign, String s) {
            }

            @Override
            public void onDownloadStart(Campaign campaign) {
                // A null set means no download listeners were registered, so the event is dropped.
                HashSet<HashWeakReference<DownloadListener>> list = b.getDownloadListeners();
                if (list == null) {
                    return;
                }

                // Entries whose weak reference has been cleared are skipped, and when none remain,
                // no status is set at all.
                for (HashWeakReference<DownloadListener> item : list) {
                    DownloadListener listener = item.get();
                    if (listener != null) {
                        // Status and listener call are paired, so the material's status is set
                        // once per live listener, each time to the start value with progress 0.
                        DownloadStatus iDownloadStatus = new DownloadStatus(1, 0);
                        b.setAdListener(iDownloadStatus);
                        listener.onIdle();
                    }
                }
            }

            @Override
            public void onDownloadFinish(Campaign campaign) {
                HashSet<HashWeakReference<DownloadListener>> list = b.getDownloadListeners();
                if (list == null) {
                    return;
                }

                for (HashWeakReference<DownloadListener> item : list) {
                    DownloadListener listener = item.get();
                    if (listener != null) {
                        // Finish reports progress 100 regardless of the last progress value seen.
                        DownloadStatus iDownloadStatus = new DownloadStatus(3, 100);
                        b.setAdListener(iDownloadStatus);
                        listener.onDownloadFinished();
                    }
                }
            }

            @Override
            public void onDownloadProgress(int i) {
                HashSet<HashWeakReference<DownloadListener>> list = b.getDownloadListeners();
                if (list == null) {
                    return;
                }

                for (HashWeakReference<DownloadListener> item : list) {
                    DownloadListener listener = item.get();
                    if (listener != null) {
                        // Progress i from the SDK passes through unchanged, both into the status
                        // and into onDownloadActive; for example, 40 becomes status progress 40
                        // and onDownloadActive(40).
                        DownloadStatus iDownloadStatus = new DownloadStatus(2, i);
                        b.setAdListener(iDownloadStatus);
                        listener.onDownloadActive(i);
                    }
                }
            }

            @Override
            public boolean onInterceptDefaultLoadingDialog() {
                return false;
            }

            @Override
            public void onShowLoading(Campaign campaign) {
            }

            @Override
            public void onDismissLoading(Campaign campaign) {
            }
        });
        // Both the ad and tracking listeners are attached before loading starts, so no callback is
        // missed.
        mbNativeHandler.load();
    }

    /**
     * Bid path with two stages keyed on request.isExposed: the exposed stage needs
     * request.bidResponse, whose token loads the ad; otherwise only a bid runs.
     */
    private void loadWithBid(Context appContext, RequestContext request, final IMaterialLoadListener<NativeMaterial> loadListener) {
        if (request.isExposed) {
            // Same properties as the direct load, taken from the bid handler's own property
            // helper.
            final Map<String, Object> nativeProperties = MBBidNativeHandler.getNativeProperties(request.extra, request.tagId);
            nativeProperties.put("ad_num", request.adCount);
            nativeProperties.put("native_video_width", 720);
            nativeProperties.put("native_video_height", 480);
            nativeProperties.put("videoSupport", true);
            MBBidNativeHandler mbBidNativeHandler = new MBBidNativeHandler(nativeProperties, appContext);
            // BidNativeMaterial is stored and delivered as a NativeMaterial, so the same click,
            // impression and download forwarding applies to it.
            final BidNativeMaterial b = new BidNativeMaterial(mbBidNativeHandler, request.bidResponse);
            mbBidNativeHandler.setAdListener(new NativeListener.NativeAdListener() {
                @Override
                public void onAdLoaded(List<Campaign> list, int i) {
                    b.setCampaign(list.get(0));
                    List<NativeMaterial> materialList = new ArrayList<>(1);
                    materialList.add(b);
                    loadListener.onLoad(materialList);
                }

                @Override
                public void onAdLoadError(String s) {
                    // Load errors use code 9 here as on the direct path, while a failed bid uses
                    // 5.
                    loadListener.onError(new LoadMaterialError(9, s));
                }

                @Override
                public void onAdClick(Campaign campaign) {
                    IInteractionCallback interactionCallback = b.getInteractionListener();
                    if (interactionCallback != null) {
                        interactionCallback.onAdClick();
                    }
                }

                @Override
                public void onAdFramesLoaded(List<Frame> list) {
                }

                @Override
                public void onLoggingImpression(int i) {
                    IInteractionCallback interactionCallback = b.getInteractionListener();
                    if (interactionCallback != null) {
                        interactionCallback.onAdShow();
                    }
                }
            });
            // Download forwarding mirrors the direct path, writing status into the bid material b.
            mbBidNativeHandler.setTrackingListener(new NativeListener.NativeTrackingListener() {
                @Override
                public void onStartRedirection(Campaign campaign, String s) {
                }

                @Override
                public void onFinishRedirection(Campaign campaign, String s) {
                }

                @Override
                public void onRedirectionFailed(Campaign campaign, String s) {
                }

                @Override
                public void onDownloadStart(Campaign campaign) {
                    HashSet<HashWeakReference<DownloadListener>> list = b.getDownloadListeners();
                    if (list == null) {
                        return;
                    }

                    for (HashWeakReference<DownloadListener> item : list) {
                        DownloadListener listener = item.get();
                        if (listener != null) {
                            DownloadStatus iDownloadStatus = new DownloadStatus(1, 0);
                            b.setAdListener(iDownloadStatus);
                            listener.onIdle();
                        }
                    }
                }

                @Override
                public void onDownloadFinish(Campaign campaign) {
                    HashSet<HashWeakReference<DownloadListener>> list = b.getDownloadListeners();
                    if (list == null) {
                        return;
                    }

                    for (HashWeakReference<DownloadListener> item : list) {
                        DownloadListener listener = item.get();
                        if (listener != null) {
                            DownloadStatus iDownloadStatus = new DownloadStatus(3, 100);
                            b.setAdListener(iDownloadStatus);
                            listener.onDownloadFinished();
                        }
                    }
                }

                @Override
                public void onDownloadProgress(int i) {
                    HashSet<HashWeakReference<DownloadListener>> list = b.getDownloadListeners();
                    if (list == null) {
                        return;
                    }

                    for (HashWeakReference<DownloadListener> item : list) {
                        DownloadListener listener = item.get();
                        if (listener != null) {
                            DownloadStatus iDownloadStatus = new DownloadStatus(2, i);
                            b.setAdListener(iDownloadStatus);
                            listener.onDownloadActive(i);
                        }
                    }
                }

                @Override
                public boolean onInterceptDefaultLoadingDialog() {
                    return false;
                }

                @Override
                public void onShowLoading(Campaign campaign) {
                }

                @Override
                public void onDismissLoading(Campaign campaign) {
                }
            });
            // request.bidResponse must be non-null here; its bid token selects the ad to load.
            mbBidNativeHandler.bidLoad(request.bidResponse.getBidToken());
        } else {
            // Bid-only stage: no ad is loaded and no listeners are attached, so the delivered
            // BidNativeMaterial is built from the bid response alone, with no handler or campaign
            // passed in.
            BidManager bidManager = new BidManager(request.extra, request.tagId);
            bidManager.setBidListener(new BidListennning() {
                @Override
                public void onFailed(String s) {
                    // Bid failure is reported with code 5 and the SDK message.
                    loadListener.onError(new LoadMaterialError(5, s));
                }

                @Override
                public void onSuccessed(BidResponsed bidResponse) {
                    List<NativeMaterial> materialList = new ArrayList<>(1);
                    materialList.add(new BidNativeMaterial(bidResponse));
                    loadListener.onLoad(materialList);
                }
            });
            bidManager.bid();
        }
    }
}
