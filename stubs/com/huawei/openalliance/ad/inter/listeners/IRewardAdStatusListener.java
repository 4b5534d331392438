// Stand-in for the Huawei SDK's reward play callbacks (see com.huawei.openalliance.ad.inter.HiAd).
package com.huawei.openalliance.ad.inter.listeners;

public interface IRewardAdStatusListener {
    void onAdShown();
    void onAdClicked();
    void onAdCompleted();
    void onRewarded();
    void onAdClosed();
    void onAdError(int code, int extra);
}
