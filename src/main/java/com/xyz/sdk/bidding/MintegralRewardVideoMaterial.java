/*
 * Reward-video material around a `MBRewardVideoHandler`, with ad info derived through
 * `RewardVideoMapper.toMaterial`. `doShow` counts an exposure and shows the video. The `notify`
 * methods, called from the loader's SDK listener, forward clicks and shows to the interaction
 * listener and completion, video-end and errors to the inherited `rewardListener`, and each does
 * nothing when its target is null.
 */
package com.xyz.sdk.bidding;

import android.app.Activity;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.mediation.source.BaseRewardVideoMaterial;
import com.xyz.sdk.mediation.source.RewardVideoError;
import com.xyz.sdk.mediation.source.RewardVideoResult;

public class MintegralRewardVideoMaterial extends BaseRewardVideoMaterial {

    public MBRewardVideoHandler rewardVideoHandler;

    public MintegralRewardVideoMaterial(MBRewardVideoHandler rewardVideoHandler) {
        super(RewardVideoMapper.toMaterial(rewardVideoHandler));
        this.rewardVideoHandler = rewardVideoHandler;
    }


    @Override
    public boolean isDownload() {
        return true;
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public void doShow(Activity activity) {
        // The exposure is counted even when there is no handler and nothing is shown.
        increaseExposedCount();
        if (rewardVideoHandler != null) {
            rewardVideoHandler.show();
        }
    }


    public void notifyCompletion(boolean complete) {
        // `notifyCompletion` and the other reward notices are skipped silently when no reward
        // listener is set.
        if (rewardListener != null) {
            // 1 = watched to the end, 2 = closed early
            RewardVideoResult rvr = new RewardVideoResult(complete ? 1 : 2);
            rewardListener.onComplete(rvr);
        }
    }

    public void setRewardGranted(boolean granted) {
        // Writes the inherited `videoCompleted` flag read by the base class.
        this.videoCompleted = granted;
    }

    public void notifyAdClick() {
        IInteractionCallback ic = getInteractionListener();
        if (ic != null) {
            ic.onAdClick();
        }
    }

    public void notifyAdShow() {
        IInteractionCallback ic = getInteractionListener();
        if (ic != null) {
            ic.onAdShow();
        }
    }

    public void notifyVideoComplete() {
        if (rewardListener != null) {
            rewardListener.onVideoComplete();
        }
    }

    public void notifyError(String message) {
        if (rewardListener != null) {
            // Show errors always use code -1 with the SDK message.
            RewardVideoError error = new RewardVideoError(-1, message);
            rewardListener.onError(error);
        }
    }
}
