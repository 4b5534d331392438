// Stand-in for the Hezan SDK's banner ad (see XMAdManager): its view reports the show when it is
// attached to a window.
package com.hezan.sdk;

import android.view.View;

public abstract class XMBannerAd {
    protected BannerListener bannerListener;

    public abstract View getAdView();

    public void setBannerListener(BannerListener listener) {
        this.bannerListener = listener;
    }

    public interface BannerListener {
        void onAdShow();
        void onAdClicked();
        void onAdClose();
        void onError();
    }
}
