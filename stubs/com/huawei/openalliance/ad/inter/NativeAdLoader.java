// Stand-in for the Huawei SDK's native ad loader (see HiAd): each ad id gets one native ad with one
// big (landscape) image, keyed by its id; an empty id fails the whole load.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdLoader {
    private final String[] adIds;
    private NativeAdListener listener;

    public NativeAdLoader(Context context, String[] adIds) {
        this.adIds = adIds;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void enableDirectReturnVideoAd(boolean enable) {
    }

    public void loadAds(int deviceType, boolean test) {
        final Map<String, List<INativeAd>> ads = new HashMap<>();
        int error = 0;
        for (String id : adIds) {
            error = Math.max(error, HiAd.refusal(id));
            ads.put(id, Collections.singletonList(new INativeAd(Collections.singletonList(new ImageInfo(1280, 720)))));
        }
        final int code = error;
        HiAd.post(() -> {
            if (code != 0) {
                listener.onAdFailed(code);
            } else {
                listener.onAdsLoaded(ads);
            }
        });
    }
}
