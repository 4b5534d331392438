/*
 * Wraps a loaded reward ad as a mediation reward-video material. The constructor converts the ad
 * into ad info for the base class and creates a dispatcher wired to the base interaction listener.
 * doShow registers an SDK listener that forwards each playback event to that dispatcher and then
 * starts playback. The reward outcome is therefore reported only when the ad closes.
 */
package com.xyz.sdk.ad.adapter;

import android.app.Activity;

import com.tencent.klevin.ads.ad.RewardAd;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.mediation.source.BaseRewardVideoMaterial;

public class KlevinRewardVideoMaterial extends BaseRewardVideoMaterial {

    public final RewardAd rewardAd;
    public RewardVideoDispatcher dispatcher;

    public KlevinRewardVideoMaterial(RewardAd rewardAd) {
        super(RewardAdConverter.fromRewardAd(rewardAd));
        this.rewardAd = rewardAd;
        dispatcher = new RewardVideoDispatcher();
        // Each material owns its own dispatcher, so reward state is never shared between ads.
        dispatcher.setInteractionListener(getInteractionListener());
    }

    @Override
    public void doShow(Activity currentActivity) {
        increaseExposedCount();
        // Hands the inherited rewardListener to the dispatcher so that close, error and
        // video-complete events reach it.
        setRewardListener(rewardListener);
        if (rewardAd != null) {
            // The SDK listener is registered before show() is called.
            rewardAd.setListener(new RewardAd.RewardAdListener() {
                @Override
                public void onAdShow() {
                    // Reset on every show, and set again only by onVideoComplete.
                    videoCompleted = false;
                    dispatcher.notifyShow();
                }

                @Override
                public void onAdSkip() {

                }

                @Override
                public void onReward() {
                    // Only records the grant; the result code is delivered later, when onAdClosed
                    // calls notifyComplete.
                    dispatcher.markRewarded();
                }

                @Override
                public void onVideoComplete() {
                    videoCompleted = true;
                    dispatcher.notifyVideoComplete();
                }

                @Override
                public void onAdError(int errorCode, String errorMsg) {
                    dispatcher.notifyError(errorCode, errorMsg);
                }

                @Override
                public void onAdClosed() {
                    dispatcher.notifyComplete();
                }

                @Override
                public void onAdClick() {
                    dispatcher.notifyClick();
                }
            });
            rewardAd.show();
        }
    }

    public void setRewardListener(IRewardVideoListener listener) {
        dispatcher.setListener(listener);
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

}
