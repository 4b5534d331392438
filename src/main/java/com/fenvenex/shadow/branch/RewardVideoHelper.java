/*
 * Requests and shows a portrait reward video through the mediation manager. The scene is built
 * with a fixed slot and page type plus an optional gametype extra. Once loaded, the ad is shown on
 * the given activity, and only its completion and error events reach the caller's listener. Load
 * failures are turned into the same error callback.
 */
package com.fenvenex.shadow.branch;

import android.app.Activity;
import android.text.TextUtils;

import com.xyz.sdk.engine.mediation.MediationManager;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RewardVideoError;
import com.xyz.sdk.mediation.source.RewardVideoResult;
import com.xyz.sdk.mediation.source.SceneInfo;

public class RewardVideoHelper {
    
    public static void showRewardVideo(final Activity activity, String gameType, final IRewardVideoListener callback) {

        
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setSlotType("reward_video");
        sceneInfo.setPgtype(ClientConstants.PGTYPE_REWARDVIDEO_COMMON);
        // 设置屏幕方向
        sceneInfo.setOrientation(SceneInfo.ORIENTATION_PORTRAIT);
        // A null or empty gameType adds no extra parameter.
        if (!TextUtils.isEmpty(gameType)) {
            sceneInfo.addExtraParameter("gametype", gameType);
        }

       MediationManager.getInstance().loadRewardVideoMaterial(sceneInfo, new MediationAdListener<IRewardVideoMaterial>() {

            @Override
            public boolean onLoad(IRewardVideoMaterial ad) {
                // If this check fails, the ad is not shown and false is returned to the manager.
                if (!Utils.isActivityAlive(activity)) {
                    return false;
                }
                // The return value of show is passed straight back as the result of onLoad.
                return ad.show(activity, new IRewardVideoListener() {
                    @Override
                    public void onAdClick() {
                        
                    }

                    @Override
                    public void onComplete(RewardVideoResult result) {
                        if (callback != null) {
                            callback.onComplete(result);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        
                    }

                    @Override
                    public void onError(RewardVideoError e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                });
            }

            @Override
            public void onError(LoadMaterialError error) {
                if (callback != null) {
                    // A load error is not a RewardVideoError, so one is built with code -1 and the
                    // load message, giving the caller a single error path.
                    RewardVideoError rewardVideoError = new RewardVideoError(-1, error.getMessage());
                    callback.onError(rewardVideoError);
                }
            }
        });
    }
}
