/*
 * Loads a reward video through the SDK's RewardVideoAD and reports it once the video is cached,
 * not when the ad data first arrives. A RewardVideoHolder shares the ad and the pending load
 * listener with the SDK listener. A GdtRewardVideoCallbacks object created up front carries later
 * show, click, reward, close and error events to the material. The load listener gets at most one
 * outcome: after onLoad or onError it is cleared, and later errors go to the show callbacks.
 */
package com.xyz.sdk.ads.source.gdt;

import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GdtRewardVideoLoader implements IMaterialLoader<GdtRewardVideoMaterial> {



    @Override
    public void load(Context context, RequestContext requestContext, final IMaterialLoadListener<GdtRewardVideoMaterial> loadListener) {
        loadAd(context, requestContext, loadListener);
    }

    private void loadAd(Context context, RequestContext requestContext, final IMaterialLoadListener<GdtRewardVideoMaterial> loadListener) {
        // The holder lets the anonymous listener read the ad created in the same statement, and
        // clear the load listener once it has been used.
        final RewardVideoHolder holder = new RewardVideoHolder();
        holder.callback = loadListener;
        final GdtRewardVideoCallbacks callbacks = new GdtRewardVideoCallbacks();
        // The material exists before loading so the callbacks can be bound to it; its ad and data
        // are attached in onVideoCached.
        final GdtRewardVideoMaterial material = new GdtRewardVideoMaterial(callbacks);
        holder.rewardVideoAD = new RewardVideoAD(
                context, requestContext.tagId, new RewardVideoADListener() {
            // Ignored; the load is reported from onVideoCached instead.
            @Override
            public void onADLoad() {
            }

            @Override
            public void onVideoCached() {
                RewardVideoAD raw = holder.rewardVideoAD;
                // bindAd also runs the reflective converter, so the material data is filled before
                // the material is reported.
                material.bindAd(raw);
                IMaterialLoadListener<GdtRewardVideoMaterial> safeCallback = holder.callback;
                if (raw != null) {
                    if (safeCallback != null) {
                        List<GdtRewardVideoMaterial> rewardVideoMaterialList = new ArrayList<>();
                        rewardVideoMaterialList.add(material);
                        safeCallback.onLoad(rewardVideoMaterialList);
                    }
                }
                // Cleared even when nothing was reported, so a later onError goes to the show
                // callbacks instead.
                holder.callback = null;
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onADClick() {
                callbacks.notifyClick();
            }

            @Override
            public void onReward(Map<String, Object> data) {
                // Only records the reward; delivering it to the host is left to the callbacks
                // object.
                callbacks.markRewarded();
            }

            @Override
            public void onADClose() {
                callbacks.notifyClose();
            }

            @Override
            public void onVideoComplete() {
                // The completed flag is set before the callbacks are notified, so they already see
                // it.
                material.setSubmitted(true);
                callbacks.notifyVideoComplete();
            }

            @Override
            public void onADShow() {
                callbacks.notifyShow();
            }

            @Override
            public void onError(AdError error) {
                // A null error is reported as -1 with the message "unknown".
                int errorCode = error == null ? -1 : error.getErrorCode();
                String errorMsg = error == null ? "unknown" : error.getErrorMsg();
                IMaterialLoadListener<GdtRewardVideoMaterial> safeCallback = holder.callback;
                // before the load has been reported the error goes to the load listener, afterwards to the show callbacks
                if (safeCallback != null) {
                    safeCallback.onError(new LoadMaterialError(errorCode, errorMsg));
                    holder.callback = null;
                    return;
                }
                callbacks.notifyError(errorCode, errorMsg);
            }
        });
        // Starts the request; every result comes back on the listener above.
        holder.rewardVideoAD.loadAD();

    }

    /**
     * Written and read across SDK callbacks; callback is null once an outcome has been reported.
     */
    public static class RewardVideoHolder {
        public RewardVideoAD rewardVideoAD;
        public IMaterialLoadListener<GdtRewardVideoMaterial> callback;
    }

}
