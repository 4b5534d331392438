// Stand-in for the Huawei SDK's native load callbacks (see com.huawei.openalliance.ad.inter.HiAd).
package com.huawei.openalliance.ad.inter.listeners;

import com.huawei.openalliance.ad.inter.data.INativeAd;

import java.util.List;
import java.util.Map;

public interface NativeAdListener {
    void onAdsLoaded(Map<String, List<INativeAd>> ads);
    void onAdFailed(int code);
}
