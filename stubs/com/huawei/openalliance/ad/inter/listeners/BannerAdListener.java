// Stand-in for the Huawei SDK's banner load callbacks (see com.huawei.openalliance.ad.inter.HiAd).
package com.huawei.openalliance.ad.inter.listeners;

public interface BannerAdListener {
    void onAdLoaded();
    void onAdFailedToLoad(int code);
    void onAdClosed();
}
