/*
 * Loads one reward video through the ad client library and delivers a single RewardVideoMaterial.
 * A RewardVideoHolder and its material are created before the request. The anonymous listener
 * forwards click, show, video-complete, error and dismiss events to them for the rest of the ad's
 * life. Its delivered flag lets the first of onAdLoaded or onVideoCached deliver the material, and
 * it turns later errors into playback errors. Its rewarded flag carries onReward into the
 * completion result.
 */
package com.xyz.sdk.e.source.juhe.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.voguetool.sdk.client.AdError;
import com.voguetool.sdk.client.AdRequest;
import com.voguetool.sdk.client.video.RewardAdController;
import com.voguetool.sdk.client.video.RewardVideoAdListener3;
import com.xyz.sdk.core.IFullCustomParams;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.source.juhe.JuheLoadError;

import java.util.ArrayList;
import java.util.List;

public class RewardVideoLoader implements IMaterialLoader<IRewardVideoMaterial> {

    @Override
    public void load(final Context context, final RequestContext requestContext, final IMaterialLoadListener<IRewardVideoMaterial> listener) {
        // The application context keeps the request from holding the caller's activity. The
        // request asks for one ad, data only, with a 1500 ms timeout, tagged with the user id from
        // the custom params.
        final AdRequest adRequest = new AdRequest.Builder(context.getApplicationContext())
                .setCodeId(requestContext.tagId)
                .setRewardName("铜板")
                .setAdRequestCount(1)
                .setUserID(CM.use(IFullCustomParams.class).muid())//用户唯一标识
                .setTimeoutMs(1500)//配置超时时间
                .setOnlyLoadData(true)
                .build();

        final RewardVideoHolder holder = new RewardVideoHolder();
        final RewardVideoMaterial material = new RewardVideoMaterial(holder);
        adRequest.loadRewardVideoAd(new RewardVideoAdListener3() {

            public boolean delivered = false;
            public boolean rewarded = false;

            @Override
            public void onAdError(AdError adError) {
                // After delivery the load listener has already been answered, so later errors go
                // to the reward listener set during show.
                if (delivered) {
                    holder.notifyError(adError.getErrorCode(), adError.getErrorMessage());
                    return;
                }
                listener.onError(new JuheLoadError(adError.getErrorCode(), adError.getErrorMessage()));
            }

            @Override
            public void onAdClicked() {
                holder.notifyClick();
            }

            @Override
            public void onAdExposure() {
            }

            @Override
            public void onAdVideoCompleted() {
                // Video completion marks the material completed even if onReward never fires. The
                // dismiss result depends only on onReward.
                material.setRewarded(true);
                holder.notifyVideoComplete();
            }

            @Override
            public void onReward() {
                rewarded = true;
            }

            @Override
            public View getSkipView(Activity activity) {
                return null;
            }

            @Override
            public void onAdDismissed() {
                // Frees the request unless it is already recycled, then reports result 1 if
                // onReward fired, 2 otherwise.
                if (adRequest != null && !adRequest.isRecycled()) {
                    adRequest.recycle();
                }
                holder.notifyComplete(rewarded);
            }

            @Override
            public void onVideoCached(RewardAdController adController) {
                // Either load callback may arrive first. A null controller is ignored, and the
                // second arrival is skipped because delivered is already true.
                if (adController == null || delivered) {
                    return;
                }
                delivered = true;
                List<IRewardVideoMaterial> materials = new ArrayList<>(1);
                material.setRewardAdController(adController);
                materials.add(material);
                listener.onLoad(materials);
            }

            @Override
            public void onAdShow() {
                holder.notifyShow();
            }

            @Override
            public void onAdLoaded(RewardAdController adController) {
                if (adController == null || delivered) {
                    return;
                }
                delivered = true;
                List<IRewardVideoMaterial> materials = new ArrayList<>(1);
                material.setRewardAdController(adController);
                materials.add(material);
                listener.onLoad(materials);
            }
        });
    }
}
