// Stand-in for the Huawei SDK's reward load callbacks (see com.huawei.openalliance.ad.inter.HiAd).
package com.huawei.openalliance.ad.inter.listeners;

import com.huawei.openalliance.ad.inter.data.IRewardAd;

import java.util.List;
import java.util.Map;

public interface RewardAdListener {
    void onAdsLoaded(Map<String, List<IRewardAd>> ads);
    void onAdFailed(int code);
}
