// Stand-in for the Huawei SDK's reward ad loader (see HiAd): each ad id gets one reward ad, keyed
// by its id; an empty id fails the whole load.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardAdLoader {
    private final String[] adIds;
    private RewardAdListener listener;

    public RewardAdLoader(Context context, String[] adIds) {
        this.adIds = adIds;
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAds(int deviceType, boolean test) {
        final Map<String, List<IRewardAd>> ads = new HashMap<>();
        int error = 0;
        for (String id : adIds) {
            error = Math.max(error, HiAd.refusal(id));
            ads.put(id, Collections.singletonList(new IRewardAd()));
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
