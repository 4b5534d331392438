// Stand-in for the Huawei SDK's interstitial callbacks (see com.huawei.openalliance.ad.inter.HiAd).
package com.huawei.openalliance.ad.inter.listeners;

public interface InterstitialAdListener {
    void onAdLoaded();
    void onAdFailed(int code);
    void onAdOpened();
    void onAdClicked();
    void onAdLeave();
    void onAdClosed();
}
