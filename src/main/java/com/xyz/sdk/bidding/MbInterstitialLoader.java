/*
 * Loads one interstitial through the ad SDK's interstitial handler and reports it to a load
 * listener. load posts the work to the main thread, where the task builds the handler from the
 * request ids, attaches a listener and preloads. On load success a single MbInterstitialAd is
 * created and delivered. It is also kept in an AdHolder, so later show, close and click callbacks
 * from the same handler are routed to it.
 */
package com.xyz.sdk.bidding;

import android.content.Context;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.out.InterstitialListener;
import com.mbridge.msdk.out.MBInterstitialHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MbInterstitialLoader implements IMaterialLoader<MbInterstitialAd> {

  @Override
  public void load(final Context appContext, final RequestContext request, final IMaterialLoadListener<MbInterstitialAd> loadListener) {
    // Runs on the main thread ahead of queued messages; load returns before the handler exists.
    CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
      @Override
      public void run() {
        // 实例化MBInterstitialHandler
        HashMap<String, Object> properties = new HashMap<>();
        properties.put(MBridgeConstans.PLACEMENT_ID, request.extra);
        // request.extra becomes the placement id and request.tagId the unit id.
        properties.put("unit_id", request.tagId);

        final MBInterstitialHandler handler = new MBInterstitialHandler(appContext, properties);
        // The holder is filled only on load success, so show, close or click events that arrive
        // before then find null and are dropped.
        final AdHolder holder = new AdHolder();
        handler.setInterstitialListener(new InterstitialListener() {
          @Override
          public void onInterstitialLoadSuccess(MBridgeIds ids) {
            // Each success builds a new wrapper and overwrites holder.ad, so later events always
            // go to the newest one.
            MbInterstitialAd b = new MbInterstitialAd(handler);
            holder.ad = b;
            List<MbInterstitialAd> materialList = new ArrayList<>(1);
            materialList.add(b);
            loadListener.onLoad(materialList);
          }

          @Override
          public void onInterstitialLoadFail(MBridgeIds ids, String msg) {
            // Failure is reported with code -1 and the SDK message, and no material is delivered.
            loadListener.onError(new LoadMaterialError(-1, msg));
          }

          @Override
          public void onInterstitialShowSuccess(MBridgeIds ids) {
            MbInterstitialAd b = holder.ad;
            if (b != null) {
              b.notifyShow();
            }
          }

          @Override
          public void onInterstitialShowFail(MBridgeIds ids, String msg) {

          }

          @Override
          public void onInterstitialClosed(MBridgeIds ids) {
            MbInterstitialAd b = holder.ad;
            if (b != null) {
              b.notifyClose();
            }
          }

          @Override
          public void onInterstitialAdClick(MBridgeIds ids) {
            MbInterstitialAd b = holder.ad;
            if (b != null) {
              b.notifyClick();
            }
          }
        });
        // The listener is attached before preload starts, so no load result can arrive unheard.
        handler.preload();
      }
    });
  }

  /**
   * Mutable box shared by the anonymous callbacks, which cannot reassign a captured local
   * variable.
   */
  public static class AdHolder {
    public MbInterstitialAd ad;
  }
}
