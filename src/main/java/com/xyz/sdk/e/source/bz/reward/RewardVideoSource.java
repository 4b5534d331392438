/*
 * Builds a BeiZi RewardedVideoAd whose listener turns SDK callbacks into mediation events: a
 * successful load wraps the ad in a RewardVideoMaterial and hands a one-item list to the load
 * listener, and a failure becomes a LoadMaterialError. The later show, reward, complete, close and
 * click callbacks go to that material. The material is shared with the listener through a
 * one-element holder, and the reward flag set here is read when the material reports the close.
 */
package com.xyz.sdk.e.source.bz.reward;

import android.content.Context;

import com.beizi.fusion.RewardedVideoAd;
import com.beizi.fusion.RewardedVideoAdListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 倍孜-激励视频: loads one reward video per request, with tagId as the ad id. SDK events before
 * onRewardedVideoAdLoaded find no material and are dropped, as in the full-screen loader.
 */
public class RewardVideoSource implements IMaterialLoader<IRewardVideoMaterial> {

    @Override
    public void load(Context context, RequestContext request, final IMaterialLoadListener<IRewardVideoMaterial> listener) {
        // One-element arrays let the anonymous listener reach the material and the ad, which are
        // assigned only after the listener is built.
        final RewardVideoMaterial[] holder = new RewardVideoMaterial[1];
        final RewardedVideoAd[] ad = new RewardedVideoAd[1];
        ad[0] = new RewardedVideoAd(context, request.tagId, new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // ad[0] is set by now, because loadAd runs only after the constructor has returned
                // and ad[0] has been assigned.
                holder[0] = new RewardVideoMaterial(ad[0]);
                List<IRewardVideoMaterial> materials = new ArrayList<>(1);
                materials.add(holder[0]);
                listener.onLoad(materials);
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int code) {
                // The SDK's code is passed on with a fixed message.
                listener.onError(new LoadMaterialError(code, "unknow"));
            }

            @Override
            public void onRewardedVideoAdShown() {
                if (holder[0] != null) {
                    holder[0].notifyShow();
                }
            }

            @Override
            public void onRewarded() {
                if (holder[0] != null) {
                    // Marks the reward so that the close report carries 1 instead of the default
                    // 2.
                    holder[0].rewardCode = 1;
                }
            }

            @Override
            public void onRewardedVideoComplete() {
                if (holder[0] != null && holder[0].rewardListener != null) {
                    // The video end goes straight to the reward listener; it does not change the
                    // reward code.
                    holder[0].rewardListener.onVideoComplete();
                }
            }

            @Override
            public void onRewardedVideoAdClosed() {
                if (holder[0] != null) {
                    holder[0].notifyClose();
                }
            }

            @Override
            public void onRewardedVideoClick() {
                if (holder[0] != null && holder[0].getInteractionListener() != null) {
                    holder[0].getInteractionListener().onAdClick();
                }
            }
        }, 10000L);
        // Must come after ad[0] is assigned, since onRewardedVideoAdLoaded reads it.
        ad[0].loadAd();
    }
}
