/*
 * Loads interstitial video materials through the ad SDK, choosing a bid-based path or a direct
 * path by request.isPreload. The bid path either runs a bid and delivers a material built from the
 * bid response alone, or, for an exposed request, loads the video with the bid token the request
 * already carries. Both handler-based paths create the material on video load success and keep it
 * in a VideoAdHolder. They then route show, close, click and completion callbacks to it, and send
 * errors to the load listener with a code and the SDK message.
 */
package com.xyz.sdk.bidding;

import android.content.Context;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;

import java.util.ArrayList;
import java.util.List;

public class MbInterstitialVideoLoader implements IMaterialLoader<MbInterstitialVideoAd> {

  @Override
  public void load(final Context appContext, final RequestContext request, final IMaterialLoadListener<MbInterstitialVideoAd> loadListener) {
    // Both paths run on the main thread ahead of queued messages; load returns before either
    // starts.
    CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
      @Override
      public void run() {
        // isPreload selects the bid path; every other request loads the video straight from the
        // unit ids.
        if (request.isPreload) {
          loadWithBid(appContext, request, loadListener);
        } else {
          loadDirect(appContext, request, loadListener);
        }
      }
    });
  }

  /**
   * Two stages keyed on request.isExposed: without it only a bid runs; with it the request must
   * already hold a bidResponse whose token drives the video load.
   */
  private void loadWithBid(Context appContext, final RequestContext request, final IMaterialLoadListener<MbInterstitialVideoAd> loadListener) {
    if (request.isExposed) {
      // 实例化MBBidInterstitialVideoHandler
      final MBBidInterstitialVideoHandler handler = new MBBidInterstitialVideoHandler(appContext, request.extra, request.tagId);
      final VideoAdHolder holder = new VideoAdHolder();
      handler.setInterstitialVideoListener(new InterstitialVideoListener() {
        // Delivery waits for onVideoLoadSuccess; this earlier load signal is not used.
        @Override
        public void onLoadSuccess(MBridgeIds ids) {

        }

        @Override
        public void onVideoLoadSuccess(MBridgeIds ids) {
          // The material carries both the handler, so it can be shown, and the bid response taken
          // from the request.
          BidInterstitialVideoAd b = new BidInterstitialVideoAd(handler, request.bidResponse);
          holder.ad = b;
          List<MbInterstitialVideoAd> materialList = new ArrayList<>(1);
          materialList.add(b);
          loadListener.onLoad(materialList);
        }

        @Override
        public void onVideoLoadFail(MBridgeIds ids, String msg) {
          // Code -1 marks a video load failure here, against 5 for a failed bid.
          loadListener.onError(new LoadMaterialError(-1, msg));
        }

        @Override
        public void onAdShow(MBridgeIds ids) {
          MbInterstitialVideoAd b = holder.ad;
          if (b != null) {
            b.notifyShow();
          }
        }

        @Override
        public void onShowFail(MBridgeIds ids, String msg) {

        }

        // The reward info is ignored; only the close itself is forwarded.
        @Override
        public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
          MbInterstitialVideoAd b = holder.ad;
          if (b != null) {
            b.notifyClose();
          }
        }

        @Override
        public void onAdCloseWithIVReward(MBridgeIds ids, RewardInfo rewardInfo) {

        }

        @Override
        public void onVideoAdClicked(MBridgeIds ids) {
          MbInterstitialVideoAd b = holder.ad;
          if (b != null) {
            b.notifyClick();
          }
        }

        // Completion only marks the material; nothing is sent to listeners.
        @Override
        public void onVideoComplete(MBridgeIds ids) {
          MbInterstitialVideoAd b = holder.ad;
          if (b != null) {
            b.markVideoComplete();
          }
        }

        @Override
        public void onEndcardShow(MBridgeIds ids) {

        }
      });
      // request.bidResponse must be non-null here, or this dereference throws; the listener is
      // already set before loading starts.
      handler.loadFromBid(request.bidResponse.getBidToken());
    } else {
      // Bid-only stage: no video is loaded, and the delivered material is built from the bid
      // response alone, with no handler or holder receiving events.
      BidManager bidManager = new BidManager(request.extra, request.tagId);
      bidManager.setBidListener(new BidListennning() {
        @Override
        public void onFailed(String s) {
          loadListener.onError(new LoadMaterialError(5, s));
        }

        @Override
        public void onSuccessed(BidResponsed bidResponse) {
          BidInterstitialVideoAd b = new BidInterstitialVideoAd(bidResponse);
          List<MbInterstitialVideoAd> materialList = new ArrayList<>(1);
          materialList.add(b);
          loadListener.onLoad(materialList);
        }
      });
      bidManager.bid();
    }
  }

  /**
   * Direct load: the MbInterstitialVideoAd wraps the plain handler and is created only once the
   * video has loaded.
   */
  private void loadDirect(Context appContext, final RequestContext request, final IMaterialLoadListener<MbInterstitialVideoAd> loadListener) {
    // 实例化MBInterstitialVideoHandler
    final MBInterstitialVideoHandler handler = new MBInterstitialVideoHandler(appContext, request.extra, request.tagId);
    final VideoAdHolder holder = new VideoAdHolder();
    // 设置视频监听
    handler.setInterstitialVideoListener(new InterstitialVideoListener() {
      @Override
      public void onLoadSuccess(MBridgeIds ids) {

      }

      @Override
      public void onVideoLoadSuccess(MBridgeIds ids) {
        MbInterstitialVideoAd b = new MbInterstitialVideoAd(handler);
        holder.ad = b;
        List<MbInterstitialVideoAd> materialList = new ArrayList<>(1);
        materialList.add(b);
        loadListener.onLoad(materialList);
      }

      @Override
      public void onVideoLoadFail(MBridgeIds ids, String msg) {
        loadListener.onError(new LoadMaterialError(-1, msg));
      }

      @Override
      public void onAdShow(MBridgeIds ids) {
        MbInterstitialVideoAd b = holder.ad;
        if (b != null) {
          b.notifyShow();
        }
      }

      @Override
      public void onShowFail(MBridgeIds ids, String msg) {

      }

      @Override
      public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
        MbInterstitialVideoAd b = holder.ad;
        if (b != null) {
          b.notifyClose();
        }
      }

      @Override
      public void onAdCloseWithIVReward(MBridgeIds ids, RewardInfo rewardInfo) {

      }

      @Override
      public void onVideoAdClicked(MBridgeIds ids) {
        MbInterstitialVideoAd b = holder.ad;
        if (b != null) {
          b.notifyClick();
        }
      }

      @Override
      public void onVideoComplete(MBridgeIds ids) {
        MbInterstitialVideoAd b = holder.ad;
        if (b != null) {
          b.markVideoComplete();
        }
      }

      @Override
      public void onEndcardShow(MBridgeIds ids) {

      }
    });
    // Called after the listener is set, so no load result can be missed.
    handler.load();
  }

  /**
   * Lets the anonymous listener pass the ad made on load success to its other callbacks.
   */
  public static class VideoAdHolder {
    public MbInterstitialVideoAd ad;
  }
}
