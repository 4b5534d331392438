/*
 * Wraps one BeiZi RewardedVideoAd as a mediation reward material: doShow counts the exposure and
 * starts playback, while notifyShow and notifyClose are called from the loader's SDK listener to
 * report the show to the interaction listener and the result to the reward listener.
 */
package com.xyz.sdk.e.source.bz.reward;

import android.app.Activity;

import com.beizi.fusion.RewardedVideoAd;
import com.xyz.sdk.e.source.beizi.BeiZiMaterial;
import com.xyz.sdk.mediation.source.BaseRewardVideoMaterial;
import com.xyz.sdk.mediation.source.RewardVideoResult;

/**
 * One loaded BeiZi reward video; the SDK's events reach it through RewardVideoSource.
 */
public class RewardVideoMaterial extends BaseRewardVideoMaterial {

    public final RewardedVideoAd rewardedVideoAd;
    /** Result code reported on close; 1 once the SDK grants the reward, else 2. */
    public int rewardCode = 2;

    public RewardVideoMaterial(RewardedVideoAd rewardedVideoAd) {
        super(new BeiZiMaterial());
        this.rewardedVideoAd = rewardedVideoAd;
        setInteractionListener(new InteractionAdapter());
    }

    @Override
    public void doShow(Activity activity) {
        increaseExposedCount();
        // Resets the result before each show so that a reward from an earlier showing does not
        // carry over to this close.
        rewardCode = 2;
        rewardedVideoAd.showAd(activity);
    }

    public void notifyShow() {
        if (getInteractionListener() != null) {
            getInteractionListener().onAdShow();
        }
    }

    public void notifyClose() {
        if (rewardListener != null) {
            // Sends 1 if onRewarded arrived during this showing, else 2; with no reward listener
            // nothing is sent.
            rewardListener.onComplete(new RewardVideoResult(rewardCode));
        }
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
