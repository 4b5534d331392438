/*
 * Wraps a loaded Sigmob rewarded video as a reward video material. The loader's listener drives it
 * by calling the notify methods and setRewarded. Those methods forward show, click, video-complete
 * and reward results to the listeners held by the base class.
 */
package com.xyz.sdk.sigmob;

import android.app.Activity;

import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.mediation.source.BaseRewardVideoMaterial;
import com.xyz.sdk.mediation.source.RewardVideoResult;

public class SigmobRewardVideoMaterial extends BaseRewardVideoMaterial {
    public WindRewardedVideoAd rewardVideoAd;

    public SigmobRewardVideoMaterial(WindRewardedVideoAd rewardVideoAd) {
        super(SigmobRewardVideoInfoFactory.toMaterialInfo(rewardVideoAd));
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public void doShow(Activity activity) {
        // The exposure count is raised before show is requested, whatever happens during playback.
        increaseExposedCount();
        rewardVideoAd.show(activity , null);
    }

    @Override
    public boolean isDownload() {
        return true;
    }

    public void notifyRewardComplete(boolean complete) {
        if (rewardListener != null) {
            // A completed close maps to result code 1 and an incomplete one to 2. Nothing is sent
            // while no reward listener is set.
            RewardVideoResult videoResult = new RewardVideoResult(complete ? 1 : 2);
            rewardListener.onComplete(videoResult);
        }
    }

    public void notifyClick() {
        IInteractionCallback interactionCallback = getInteractionListener();
        if (interactionCallback != null) {
            interactionCallback.onAdClick();
        }
    }

    public void notifyShow() {
        IInteractionCallback interactionCallback = getInteractionListener();
        if (interactionCallback != null) {
            interactionCallback.onAdShow();
        }
    }

    public void notifyVideoComplete() {
        if (rewardListener != null) {
            rewardListener.onVideoComplete();
        }
    }

    public void setRewarded(boolean rewarded) {

        // Writes the base class's videoCompleted field; the loader sets it to true when playback
        // ends.
        this.videoCompleted = rewarded;
    }

    @Override
    public int getMaterialType() {
        return 5;
    }
}
