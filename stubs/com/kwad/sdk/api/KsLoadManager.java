// Stand-in for the kuaishou SDK's ad loader (see KsAdSDK). A request is refused (onError 400)
// before init gave an app id, or when its position id is not positive; otherwise it gets the
// asked number of fresh ads (at least one). Every answer is posted to the main thread after the
// load call returns.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Builds every answer locally, with no network request, unlike the Kuaishou SDK, which fetches its
 * ads from its servers. Each load checks refusal when it is called, before the answer is posted.
 * So an app id that init sets after the call, but before the posted answer runs, still gets that
 * load refused.
 */
public class KsLoadManager {
    static final int ERROR_REQUEST = 400;

    /** Why the SDK refuses scene, or null when it serves it. */
    private static String refusal(KsScene scene) {
        if (KsAdSDK.appId == null || KsAdSDK.appId.isEmpty()) {
            return "sdk not initialized";
        }
        if (scene.posId <= 0) {
            return "invalid posId: " + scene.posId;
        }
        return null;
    }

    private static <T> List<T> ads(KsScene scene, Supplier<T> ad) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, scene.adNum); i++) {
            ads.add(ad.get());
        }
        return ads;
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        String refusal = refusal(scene);
        KsAd.MAIN.post(() -> {
            if (refusal != null) {
                listener.onError(ERROR_REQUEST, refusal);
                return;
            }
            List<KsRewardVideoAd> ads = ads(scene, KsRewardVideoAd::new);
            listener.onRequestResult(ads.size());
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        String refusal = refusal(scene);
        KsAd.MAIN.post(() -> {
            if (refusal != null) {
                listener.onError(ERROR_REQUEST, refusal);
                return;
            }
            List<KsFullScreenVideoAd> ads = ads(scene, KsFullScreenVideoAd::new);
            listener.onRequestResult(ads.size());
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        String refusal = refusal(scene);
        KsAd.MAIN.post(() -> {
            if (refusal != null) {
                listener.onError(ERROR_REQUEST, refusal);
                return;
            }
            List<KsInterstitialAd> ads = ads(scene, KsInterstitialAd::new);
            listener.onRequestResult(ads.size());
            listener.onInterstitialAdLoad(ads);
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        String refusal = refusal(scene);
        KsAd.MAIN.post(() -> {
            if (refusal != null) {
                listener.onError(ERROR_REQUEST, refusal);
                return;
            }
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        String refusal = refusal(scene);
        KsAd.MAIN.post(() -> {
            if (refusal != null) {
                listener.onError(ERROR_REQUEST, refusal);
                return;
            }
            listener.onNativeAdLoad(ads(scene, () -> new KsNativeAd(scene.posId)));
        });
    }

    public void loadFeedAd(KsScene scene, FeedAdListener listener) {
        String refusal = refusal(scene);
        KsAd.MAIN.post(() -> {
            if (refusal != null) {
                listener.onError(ERROR_REQUEST, refusal);
                return;
            }
            listener.onFeedAdLoad(ads(scene, KsFeedAd::new));
        });
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        String refusal = refusal(scene);
        KsAd.MAIN.post(() -> {
            if (refusal != null) {
                listener.onError(ERROR_REQUEST, refusal);
                return;
            }
            listener.onDrawAdLoad(ads(scene, KsDrawAd::new));
        });
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }
}
