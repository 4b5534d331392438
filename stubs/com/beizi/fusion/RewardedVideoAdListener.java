// Stand-in for the BeiZi ad SDK: the callbacks of its reward video.
package com.beizi.fusion;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailedToLoad(int code);

    void onRewardedVideoAdShown();

    void onRewarded();

    void onRewardedVideoComplete();

    void onRewardedVideoAdClosed();

    void onRewardedVideoClick();
}
