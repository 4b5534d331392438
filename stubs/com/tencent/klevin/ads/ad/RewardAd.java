// Stand-in for the Klevin ad SDK: a reward video. load delivers one ad on the main thread (or
// refuses, see KlevinManager.refusal); show plays it at once: shown, rewarded, completed, closed.
package com.tencent.klevin.ads.ad;

import android.os.Handler;
import android.os.Looper;

import com.tencent.klevin.KlevinManager;

/**
 * No video actually runs, so the reward comes without any watching, whereas the real SDK grants it
 * only once the video has played.
 */
public class RewardAd {
    private RewardAdListener listener;

    public static void load(RewardAdRequest request, final RewardAdLoadListener listener) {
        final String refusal = KlevinManager.refusal(request.posId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (refusal != null) {
                    listener.onAdLoadError(1001, refusal);
                    return;
                }
                RewardAd ad = new RewardAd();
                listener.onAdLoaded(ad);
                listener.onVideoPrepared(ad);
            }
        });
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onAdShow();
                listener.onReward();
                listener.onVideoComplete();
                listener.onAdClosed();
            }
        });
    }

    public interface RewardAdLoadListener {
        void onAdLoaded(RewardAd ad);

        void onVideoPrepared(RewardAd ad);

        void onAdLoadError(int code, String message);
    }

    public interface RewardAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onAdError(int code, String message);

        void onAdSkip();

        void onReward();

        void onVideoComplete();
    }
}
