/*
 * Reward video callbacks: a click, the end of playback, then either a RewardVideoResult or a
 * RewardVideoError.
 */
package com.xyz.sdk.e.mediation.api;

import com.xyz.sdk.mediation.source.RewardVideoError;
import com.xyz.sdk.mediation.source.RewardVideoResult;

public interface IRewardVideoListener {

    void onAdClick();

    void onVideoComplete();

    void onComplete(RewardVideoResult result);

    void onError(RewardVideoError error);
}
