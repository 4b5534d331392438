// Stand-in for the BeiZi ad SDK: the callbacks of its splash.
package com.beizi.fusion;

public interface SplashAdListener {
    void onAdLoaded();

    void onAdFailedToLoad(int code);

    void onAdShown();

    void onAdClicked();

    void onAdClosed();
}
