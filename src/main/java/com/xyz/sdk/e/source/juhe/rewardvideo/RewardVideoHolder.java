/*
 * Relays events between the reward video loader's library callbacks and the material. The material
 * binds its interaction callback and itself at construction and sets the reward listener when
 * shown. Each notify method checks for null, so events arriving before show are dropped.
 */
package com.xyz.sdk.e.source.juhe.rewardvideo;

import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.mediation.source.RewardVideoError;
import com.xyz.sdk.mediation.source.RewardVideoResult;

public class RewardVideoHolder {

    public IInteractionCallback interactionListener;

    public IRewardVideoListener rewardListener;//XYZ-SDK激励视频回调

    public RewardVideoMaterial material;

    public void notifyClick() {
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    public void notifyShow() {
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    public void notifyVideoComplete() {
        if (rewardListener != null) {
            rewardListener.onVideoComplete();
        }
    }

    public void notifyError(int code, String message) {
        if (rewardListener != null) {
            rewardListener.onError(new RewardVideoError(code, message));
        }
    }

    /**
     * The result code is 1 when the library reported a reward and 2 otherwise. Afterwards the
     * material's second listener is cleared, so its lifecycle callback does not report completion
     * again.
     */
    public void notifyComplete(boolean rewarded) {
        if (rewardListener != null) {
            rewardListener.onComplete(new RewardVideoResult(rewarded ? 1 : 2));
        }
        if (material != null) {
            material.clearRewardListener();
        }
    }

    public void setRewardListener(IRewardVideoListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public void bind(IInteractionCallback interactionCallback, RewardVideoMaterial material) {
        interactionListener = interactionCallback;
        this.material = material;
    }
}
