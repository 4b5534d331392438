/*
 * Requests Huawei reward videos for a single ad id and reports either one material or an error to
 * the mediation listener. load turns on user info for the shared HiAd instance and registers the
 * SDK listener. It then starts loading with a fixed first argument of 4 and the build's debug
 * flag. On success, loadMaterials takes the ad list for request.tagId and passes on only its first
 * ad, wrapped with a relay created for this load. An empty, null, expired or invalid result is
 * reported as a HuaweiMaterialError with code 200.
 */
package com.xyz.sdk.e.source.huawei.rewardvideo;

import android.content.Context;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;
import com.xyz.sdk.e.biz.config.IBuildConfig;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.ads.source.huawei.HuaweiMaterialError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads Huawei reward videos for request.tagId and hands on at most one material.
 */
public class HuaweiRewardVideoLoader implements IMaterialLoader<IRewardVideoMaterial> {

    @Override
    public void load(Context context, RequestContext request, IMaterialLoadListener<IRewardVideoMaterial> listener) {

        HiAd.getInstance(context).enableUserInfo(true);
        String adGroup = request.tagId;
        // The loader gets a one-element array holding only tagId, which is also the key looked up
        // later in the result map.
        RewardAdLoader rewardAdLoader = new RewardAdLoader(context, new String[]{adGroup});

        final RewardVideoEventRelay relay = new RewardVideoEventRelay();
        rewardAdLoader.setListener(new RewardAdListener() {
            @Override
            public void onAdFailed(int errorCode) {
                HuaweiMaterialError errorResult = new HuaweiMaterialError(errorCode, "广告加载失败");
                // The HuaweiMaterialError is passed to the listener directly, not wrapped in a
                // LoadMaterialError as the interstitial loader does.
                listener.onError(errorResult);
            }

            @Override
            public void onAdsLoaded(Map<String, List<IRewardAd>> adMap) {
                loadMaterials(adMap, request, relay, listener);
            }

        });


        rewardAdLoader.loadAds(4, CM.use(IBuildConfig.class).isDebug());
    }

    private void loadMaterials(Map<String, List<IRewardAd>> adMap, RequestContext request, final RewardVideoEventRelay relay, IMaterialLoadListener<IRewardVideoMaterial> listener) {
        // Only the list stored under tagId is read; any other keys in the map are ignored.
        List<IRewardAd> rewardAdList = adMap.get(request.tagId);

        if (rewardAdList == null || rewardAdList.isEmpty()) {
           listener.onError(new HuaweiMaterialError(200, "rewardAdList is empty"));
           return;
        }

        // Only the first ad is used, and any further ads in the list are dropped.
        IRewardAd rewardAd = rewardAdList.get(0);
        if (rewardAd == null) {
            listener.onError(new HuaweiMaterialError(200, "rewardAdList is empty"));
            return;
        }

        // An ad that is expired or no longer valid is rejected at load time, and the same
        // condition is checked again before showing.
        if (rewardAd.isExpired() || !rewardAd.isValid()) {
            listener.onError(new HuaweiMaterialError(200, "rewardAdList is isExpired"));
            return;
        }

        List<IRewardVideoMaterial> nativeList = new ArrayList<>(1);
        nativeList.add(new com.xyz.sdk.e.source.huawei.rewardvideo.HuaweiRewardVideoMaterial(rewardAd, relay));
        listener.onLoad(nativeList);

    }

}
