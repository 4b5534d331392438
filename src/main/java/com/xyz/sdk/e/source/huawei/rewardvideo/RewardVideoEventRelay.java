/*
 * Routes Huawei reward-video events to two optional listeners. Show and click go to the mediation
 * interaction callback, while errors, video completion and the final result go to the reward
 * listener. rewardType is state kept across playback: markRewarded changes it and notifyComplete
 * reads it into the RewardVideoResult. The reward therefore has to arrive before the close for the
 * result to show it. Any event whose listener is unset is dropped.
 */
package com.xyz.sdk.e.source.huawei.rewardvideo;

import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.mediation.source.RewardVideoError;
import com.xyz.sdk.mediation.source.RewardVideoResult;

public class RewardVideoEventRelay {

    // Starts at 2 and switches to 1 once the reward callback arrives
    public int rewardType = 2;

    public IRewardVideoListener rewardListener;
    public IInteractionCallback adListener;

    public RewardVideoEventRelay() {
    }

    public void notifyClick() {
        if (adListener != null) {
            adListener.onAdClick();
        }
    }

    /**
     * Nothing resets rewardType, so a second show of the same material reports whatever rewarded
     * state the first show left.
     */
    public void notifyComplete() {
        if (rewardListener != null) {
            RewardVideoResult result = new RewardVideoResult(rewardType);
            rewardListener.onComplete(result);
        }
    }

    public void notifyShow() {
        if (adListener != null) {
            adListener.onAdShow();
        }
    }

    public void markRewarded() {
        rewardType = 1;
    }

    public void notifyVideoComplete() {
        if (rewardListener != null) {
            rewardListener.onVideoComplete();
        }
    }

    /**
     * A RewardVideoError with the given code and message is built only when a reward listener is
     * set.
     */
    public void notifyError(int errorCode, String errorMsg) {
        if (rewardListener != null) {
            RewardVideoError error = new RewardVideoError(errorCode, errorMsg);
            rewardListener.onError(error);
        }

    }

    public void setRewardListener(IRewardVideoListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public void setAdListener(IInteractionCallback adListener) {
        this.adListener = adListener;
    }
}
