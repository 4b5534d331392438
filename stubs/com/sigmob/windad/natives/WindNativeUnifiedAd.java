// Stand-in for the Sigmob ad SDK (com.sigmob.windad), an ad service that can't be had here:
// native ads for one placement. loadAd answers on the main thread with the count asked for, or
// fails when the placement id is empty.
package com.sigmob.windad.natives;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;

import java.util.ArrayList;
import java.util.List;

public class WindNativeUnifiedAd {
    private final WindNativeAdRequest request;
    private final List<NativeADData> ads = new ArrayList<>();

    public interface NativeAdLoadListener {
        void onError(WindAdError error, String placementId);

        void onFeedAdLoad(String placementId);
    }

    public WindNativeUnifiedAd(Context context, WindNativeAdRequest request) {
        this.request = request;
    }

    public void loadAd(final NativeAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(request.placementId)) {
                    listener.onError(new WindAdError(600100, "placement id is empty"), request.placementId);
                    return;
                }
                for (int i = 0; i < request.count; i++) {
                    ads.add(new NativeADData());
                }
                listener.onFeedAdLoad(request.placementId);
            }
        });
    }

    public List<NativeADData> getNativeADDataList() {
        return ads;
    }
}
