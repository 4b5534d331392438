// Stand-in for the Baidu SDK's native ad loader (see AdView): a feed or portrait-video request
// gets one native ad for the place, or onNativeFail.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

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
                listener.onNativeLoad(oneAd());
            }
        });
    }

    public void loadPortraitVideoAd(RequestParameters parameters, final PortraitVideoAdListener listener) {
        final String refusal = AdView.refusal(adPlaceId);
        AdView.MAIN.post(() -> {
            if (refusal != null) {
                listener.onNativeFail(0, refusal);
            } else {
                listener.onNativeLoad(oneAd());
            }
        });
    }

    private List<NativeResponse> oneAd() {
        List<NativeResponse> ads = new ArrayList<>();
        ads.add(new XAdNativeResponse(adPlaceId + "-" + SEQ.incrementAndGet()));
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
