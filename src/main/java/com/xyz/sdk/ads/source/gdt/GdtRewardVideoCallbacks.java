/*
 * Collects the listeners for one reward-video ad and turns ad events into IRewardVideoListener and
 * IInteractionCallback calls. bind and setListener supply the targets. Each notify method checks
 * its target for null, so events before binding are dropped. On close, onComplete receives result
 * 2, or 1 once markRewarded has been called, and then the bound GdtRewardVideoMaterial's
 * clearListener runs.
 */
package com.xyz.sdk.ads.source.gdt;

import android.util.Log;

import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.mediation.source.RewardVideoError;
import com.xyz.sdk.mediation.source.RewardVideoResult;

public class GdtRewardVideoCallbacks {
    public IRewardVideoListener listener;
    public IInteractionCallback interactionListener;
    public GdtRewardVideoMaterial source;
    // result code passed to onComplete on close; markRewarded() sets it to 1
    public int resultCode = 2;

    public GdtRewardVideoCallbacks() {

    }

    public void notifyClick() {
        IInteractionCallback interactionListener = this.interactionListener;
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    public void notifyClose() {
        Log.e("AdTest", "onClose:   ");
        if (listener != null) {
            RewardVideoResult result = new RewardVideoResult(resultCode);
            // onComplete is sent before clearListener runs on the bound material.
            listener.onComplete(result);
        }
        GdtRewardVideoMaterial source = this.source;
        if (source != null) {
            source.clearListener();
        }
    }

    public void notifyShow() {
        IInteractionCallback interactionListener = this.interactionListener;
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    public void markRewarded() {
        // Nothing here sets resultCode back to 2, so once marked, every later close on this object
        // reports 1.
        resultCode = 1;
    }

    public void notifyVideoComplete() {
        IRewardVideoListener listener = this.listener;
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    public void notifyError(int errorCode, String msg) {
        if (listener != null) {
            RewardVideoError error = new RewardVideoError(errorCode, msg);
            listener.onError(error);
        }
    }

    public void setListener(IRewardVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the interaction target and the material, but not the reward listener, which comes from
     * setListener.
     */
    public void bind(final IInteractionCallback interactionListener, final GdtRewardVideoMaterial source) {
        this.interactionListener = interactionListener;
        this.source = source;
    }
}
