// Stand-in for the BeiZi ad SDK: the callbacks of its FullScreenVideo ad.
package com.beizi.fusion;

public interface FullScreenVideoAdListener {
    void onAdLoaded();

    void onAdFailed(int code);

    void onAdShown();

    void onAdClick();

    void onAdClosed();
}
