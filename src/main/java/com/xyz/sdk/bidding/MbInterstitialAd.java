/*
 * Wraps a loaded interstitial handler as a mediation material, showing it through the handler and
 * fanning its show, click and close events out to two listeners. The loader's handler callbacks
 * call the notify methods, and show must run first for the per-show delegate to receive them.
 */
package com.xyz.sdk.bidding;

import android.app.Activity;

import com.mbridge.msdk.out.MBInterstitialHandler;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.mediation.source.WrappedInterstitialMaterial;

public class MbInterstitialAd extends WrappedInterstitialMaterial {

  public MBInterstitialHandler interstitialHandler;

  /**
   * Null until show is called; each show replaces the previous delegate.
   */
  public IInterstitialListener interstitialListener;

  public MbInterstitialAd(MBInterstitialHandler handler) {
    super(InterstitialFallbackExtractor.extractInterstitialFallback(handler));
    interstitialHandler = handler;
  }

  /**
   * Click and show go to both the inherited interaction listener and the show delegate, each
   * skipped when null.
   */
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
   * Close reaches only the show delegate, never the interaction listener.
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

  @Override
  public void show(Activity activity, IInterstitialListener delegate) {
    // Stored before the handler shows, so callbacks fired during or after show can find the
    // delegate.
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
    return 3;
  }
}
