/*
 * Fans out reward-video events to two optional receivers. Show and click go to the interaction
 * callback, while video completion, errors and the final close result go to the reward listener.
 * Each notify method does nothing while its receiver is null. The reward state lives in
 * rewardCode, which markRewarded changes and notifyComplete reports.
 */
package com.xyz.sdk.ad.adapter;

import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.mediation.source.RewardVideoError;
import com.xyz.sdk.mediation.source.RewardVideoResult;

public class RewardVideoDispatcher {

    public IRewardVideoListener listener;

    public IInteractionCallback interactionListener;

    // Result code reported on close; switched to 1 once the reward is granted.
    public int rewardCode = 2;


    public RewardVideoDispatcher() {

    }

    public void notifyClick() {
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    public void notifyComplete() {
        if (listener != null) {
            // For example, onReward followed by onAdClosed reports result 1, while closing without
            // a reward reports 2. Nothing resets the code, so once it is 1 it stays 1 for this
            // dispatcher.
            RewardVideoResult result = new RewardVideoResult(rewardCode);
            listener.onComplete(result);
        }
    }

    public void notifyShow() {
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    public void markRewarded() {
        // Can be called before or after video completion; only its effect on the next
        // notifyComplete matters.
        rewardCode = 1;
    }

    public void notifyVideoComplete() {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    public void notifyError(int code, String message) {
        if (listener != null) {
            RewardVideoError error = new RewardVideoError(code, message);
            listener.onError(error);
        }
    }

    public void setListener(IRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setInteractionListener(IInteractionCallback listener) {
        this.interactionListener = listener;
    }

}
