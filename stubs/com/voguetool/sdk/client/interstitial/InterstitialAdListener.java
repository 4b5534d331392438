// Stand-in for the juhe (voguetool) ad SDK: the events of an interstitial.
package com.voguetool.sdk.client.interstitial;

import com.voguetool.sdk.client.AdController;
import com.voguetool.sdk.client.AdError;

public interface InterstitialAdListener {
    void onAdLoaded(AdController controller);

    void onAdShow();

    void onAdExposure();

    void onAdVideoPlay();

    void onAdVideoComplete();

    void onAdClicked();

    void onAdDismissed();

    void onAdError(AdError error);
}
