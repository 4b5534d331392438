// Stand-in for the juhe (voguetool) ad SDK: the events of a splash (a class: the adapter
// overrides what it needs).
package com.voguetool.sdk.client.splash;

import com.voguetool.sdk.client.AdController;
import com.voguetool.sdk.client.AdError;

public class SplashAdListener2 {
    public void onAdLoaded(AdController controller) {
    }

    public void onAdShow() {
    }

    public void onAdExposure() {
    }

    public void onAdTick(long millis) {
    }

    public void onAdSkip() {
    }

    public void onAdClicked() {
    }

    public void onAdDismissed() {
    }

    public void onAdError(AdError error) {
    }
}
