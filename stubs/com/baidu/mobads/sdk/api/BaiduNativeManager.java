// Stand-in for the Baidu SDK's native ad loader (see AdView): a feed request gets one picture ad
// (a landscape main picture, the request's size when it gives one) for the place, a portrait-video
// request one portrait video ad, or onNativeFail.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Posts each feed or portrait-video answer to the main thread: onNativeFail with AdView.refusal's
 * reason, or else one ad sized from the request, defaulting to 1280x720 for pictures and 720x1280
 * for video.
 */
public class BaiduNativeManager {
    private static final AtomicInteger SEQ = new AtomicInteger();
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setCacheVideoOnlyWifi(boolean onlyWifi) {
    }

    public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
        final String refusal = AdView.refusal(adPlaceId);
        AdView.MAIN.post(() -> {
            if (refusal != null) {
                listener.onNativeFail(0, refusal);
            } else {
                listener.onNativeLoad(oneAd(false, parameters));
            }
        });
    }

    public void loadPortraitVideoAd(RequestParameters parameters, final PortraitVideoAdListener listener) {
        final String refusal = AdView.refusal(adPlaceId);
        AdView.MAIN.post(() -> {
            if (refusal != null) {
                listener.onNativeFail(0, refusal);
            } else {
                listener.onNativeLoad(oneAd(true, parameters));
            }
        });
    }

    private List<NativeResponse> oneAd(boolean video, RequestParameters parameters) {
        int width = parameters.width > 0 ? parameters.width : video ? 720 : 1280;
        int height = parameters.height > 0 ? parameters.height : video ? 1280 : 720;
        List<NativeResponse> ads = new ArrayList<>();
        ads.add(new XAdNativeResponse(adPlaceId + "-" + SEQ.incrementAndGet(), video, width, height));
        return ads;
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);
        void onNativeFail(int code, String reason);
        void onNoAd(int code, String reason);
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void onLpClosed();
    }

    public interface PortraitVideoAdListener {
        void onNativeLoad(List<NativeResponse> ads);
        void onNativeFail(int code, String reason);
        void onNoAd(int code, String reason);
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void onAdClick();
        void onLpClosed();
    }
}
