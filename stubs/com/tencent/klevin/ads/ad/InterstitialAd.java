// Stand-in for the Klevin ad SDK: an interstitial. load delivers one ad on the main thread (or
// refuses, see KlevinManager.refusal); show shows it and closes it.
package com.tencent.klevin.ads.ad;

import android.os.Handler;
import android.os.Looper;

import com.tencent.klevin.KlevinManager;

/**
 * Nothing is fetched: load answers only from KlevinManager.refusal, and show closes at once, where
 * the real SDK waits until the user closes it.
 */
public class InterstitialAd {
    private InterstitialAdListener listener;

    public static void load(InterstitialAdRequest request, final InterstitialAdLoadListener listener) {
        final String refusal = KlevinManager.refusal(request.posId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (refusal != null) {
                    listener.onAdLoadError(1001, refusal);
                } else {
                    listener.onAdLoaded(new InterstitialAd());
                }
            }
        });
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onAdClosed();
                }
            }
        });
    }

    public interface InterstitialAdLoadListener {
        void onAdLoaded(InterstitialAd ad);

        void onAdLoadError(int code, String message);
    }

    public interface InterstitialAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onAdError(int code, String message);
    }
}
