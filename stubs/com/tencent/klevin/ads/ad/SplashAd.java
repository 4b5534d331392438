// Stand-in for the Klevin ad SDK: a splash. load delivers one ad on the main thread (or refuses,
// see KlevinManager.refusal); show shows it and closes it.
package com.tencent.klevin.ads.ad;

import android.os.Handler;
import android.os.Looper;

import com.tencent.klevin.KlevinManager;

/**
 * onTimeOut is never called here, and show closes at once, whereas the real splash closes after
 * its countdown or a skip.
 */
public class SplashAd {
    private SplashAdListener listener;

    public static void load(SplashAdRequest request, final SplashAdLoadListener listener) {
        final String refusal = KlevinManager.refusal(request.posId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (refusal != null) {
                    listener.onAdLoadError(1001, refusal);
                } else {
                    listener.onAdLoaded(new SplashAd());
                }
            }
        });
    }

    public void setListener(SplashAdListener listener) {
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

    public interface SplashAdLoadListener {
        void onAdLoaded(SplashAd ad);

        void onTimeOut();

        void onAdLoadError(int code, String message);
    }

    public interface SplashAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onAdError(int code, String message);

        void onAdSkip();
    }
}
