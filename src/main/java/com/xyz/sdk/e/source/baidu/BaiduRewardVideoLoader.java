/*
 * Loads one Baidu reward video and delivers it as a BaiduRewardVideoMaterial. Each load creates a
 * holder for the ad and the load listener, plus a RewardVideoDispatcher shared by the SDK listener
 * and the material. The load listener is cleared after the first load outcome, so it is called at
 * most once. After that, SDK failures go to the dispatcher, which forwards playback events to the
 * reward listener set at show time.
 */
package com.xyz.sdk.e.source.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class BaiduRewardVideoLoader implements IMaterialLoader<BaiduRewardVideoMaterial> {



    @Override
    public void load(Context context, RequestContext requestContext, IMaterialLoadListener<BaiduRewardVideoMaterial> materialLoadListener) {
        BaiduRewardVideoLoader.RewardVideoHolder holder = new RewardVideoHolder();
        holder.listener = materialLoadListener;
        // Created before the material exists so the SDK listener built now can already hold it; it
        // forwards only once the material calls setCallbacks and setListener.
        final RewardVideoDispatcher dispatcher = new RewardVideoDispatcher();
        holder.ad = new RewardVideoAd(context, requestContext.tagId, new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void playCompletion() {
                dispatcher.onVideoComplete();
            }

            @Override
            public void onAdClick() {
                dispatcher.onAdClick();
            }

            @Override
            public void onAdClose(float v) {
                // Closing the ad is what reports the close and reward completion.
                dispatcher.onRewardComplete();
            }

            @Override
            public void onAdFailed(String s) {
                // A non-null listener means loading is still pending, so the failure is a load
                // error; once cleared, the failure came during playback and goes to the reward
                // listener instead.
                if (holder.listener != null) {
                    holder.listener.onError(new LoadMaterialError(-1, s));
                    holder.listener = null;
                } else {
                    dispatcher.onError(-1, s);
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                RewardVideoAd rewardVideoAd = holder.ad;
                IMaterialLoadListener<BaiduRewardVideoMaterial> rewardVideoMaterialIMaterialLoadListener = holder.listener;
                // Both must be present: the ad is set right after the constructor returns, and the
                // listener is null if a failure was already reported.
                if (null != rewardVideoAd && null != rewardVideoMaterialIMaterialLoadListener) {
                    BaiduRewardVideoMaterial m = new BaiduRewardVideoMaterial(rewardVideoAd, dispatcher);
                    List<BaiduRewardVideoMaterial> list = new ArrayList<>();
                    list.add(m);
                    rewardVideoMaterialIMaterialLoadListener.onLoad(list);
                }
                // Cleared even when no material was delivered, so any later failure is handled as
                // a playback error.
                holder.listener = null;
            }

            @Override
            public void onVideoDownloadFailed() {
                if (holder.listener != null) {
                    holder.listener.onError(new LoadMaterialError(-1, "video download failed"));
                    holder.listener = null;
                }
            }

            @Override
            public void onAdLoaded() {
                // do nothing
            }

            @Override
            public void onAdShow() {
                dispatcher.onAdShow();
            }

            @Override
            public void onAdSkip(float v) {
                // do nothing
            }

            @Override
            public void onRewardVerify(boolean b) {
                // Only stored here; the value decides the result code sent when the ad closes.
                dispatcher.onRewardVerify(b);
            }
        }, false);
        holder.ad.load();
    }

    private static class RewardVideoHolder {
        RewardVideoAd ad;
        IMaterialLoadListener<BaiduRewardVideoMaterial> listener;
    }
}
