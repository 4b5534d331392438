/*
 * Wraps a loaded interstitial video handler as a mediation material, showing it through the
 * handler and forwarding show, click, close and video-complete events. The loader callbacks call
 * the notify methods and markVideoComplete, and show stores the delegate those notifications
 * reach.
 */
package com.xyz.sdk.bidding;

import android.app.Activity;

import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.mediation.source.WrappedInterstitialMaterial;

public class MbInterstitialVideoAd extends WrappedInterstitialMaterial {

  public MBInterstitialVideoHandler interstitialHandler;

  /**
   * Null until show is called; every show replaces it.
   */
  public IInterstitialListener interstitialListener;

  public MbInterstitialVideoAd(MBInterstitialVideoHandler handler) {
    super(InterstitialCampaignExtractor.extractInterstitialCampaign(handler));
    interstitialHandler = handler;
  }

  public void notifyClick() {
    IInteractionCallback cb = getInteractionListener();
    if (cb != null) {
      cb.onAdClick();
    }
    IInterstitialListener l = interstitialListener;
    if (l != null) {
      l.onAdClick();
    }
  }

  /**
   * Unlike click and show, close is not sent to the interaction listener.
   */
  public void notifyClose() {
    IInterstitialListener l = interstitialListener;
    if (l != null) {
      l.onAdClose();
    }
  }

  public void notifyShow() {
    IInteractionCallback cb = getInteractionListener();
    if (cb != null) {
      cb.onAdShow();
    }
    IInterstitialListener l = interstitialListener;
    if (l != null) {
      l.onAdShow();
    }
  }

  /**
   * Only sets the inherited flag; no listener is notified of completion.
   */
  public void markVideoComplete() {
    videoCompleted = true;
  }

  @Override
  public void show(Activity activity, IInterstitialListener delegate) {
    // Set before the handler shows, so callbacks it raises can reach the delegate.
    interstitialListener = delegate;
    increaseExposedCount();
    interstitialHandler.show();
  }

  @Override
  public boolean isDownload() {
    return true;
  }

  @Override
  public int getMaterialType() {
    return 5;
  }
}
