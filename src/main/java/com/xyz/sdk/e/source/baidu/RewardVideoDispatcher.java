/*
 * Shared between the reward SDK listener and BaiduRewardVideoMaterial, forwarding playback events
 * to targets set at different times: the interaction callback and material from setCallbacks at
 * material construction, and the reward listener from setListener at show. Show, click and close
 * go to the interaction callback; video completion, errors and the reward result go to the reward
 * listener. Events that arrive before their target is set are dropped.
 */
package com.xyz.sdk.e.source.baidu;

import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.mediation.source.RewardVideoError;
import com.xyz.sdk.mediation.source.RewardVideoResult;

@SuppressWarnings("WeakerAccess")
public class RewardVideoDispatcher {

    private IRewardVideoListener listener;
    private BaiduRewardVideoMaterial material;
    private IInteractionCallback interactionListener;
    /**
     * False until the SDK reports verification; read when the ad closes.
     */
    private boolean rewardVerified;

    public void setCallbacks(IInteractionCallback interactionListener, BaiduRewardVideoMaterial material) {
        this.interactionListener = interactionListener;
        this.material = material;
    }

    /**
     * Close is reported to the interaction callback, then gives result 1 if the SDK verified the
     * reward, else 2, and clears the material's listener so its activity-destroyed handler does
     * not report completion again.
     */
    public void onRewardComplete() {
        if (interactionListener != null) {
            interactionListener.onAdClose();
        }
        if (listener != null) {
            RewardVideoResult result = new RewardVideoResult(rewardVerified ? 1 : 2);
            listener.onComplete(result);
        }
        if (material != null) {
            material.clearListener();
        }
    }


    /**
     * Each report overwrites the last, so the most recent value decides the result.
     */
    public void onRewardVerify(boolean verified) {
        rewardVerified = verified;
    }

    public void onAdShow() {
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    public void onAdClick() {
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    public void onVideoComplete() {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    public void onError(int errorCode, String reason) {
        // Errors before show are dropped here; load errors are reported by the loader itself.
        if (listener == null) {
            return;
        }
        RewardVideoError error = new RewardVideoError(errorCode, reason);
        listener.onError(error);
    }

    public void setListener(IRewardVideoListener customerListener) {
        this.listener = customerListener;
    }

}
