// Stand-in for the Hezan SDK's interstitial ad (see XMAdManager).
package com.hezan.sdk;

import android.app.Activity;

public interface XMInterstitialAd {
    String getECPMLevel();
    void onPicked();
    void onAbandon(int reason);
    /** Shows the ad; the stand-in's closes again at once. */
    void show(Activity activity, InterstitialListener listener);

    interface InterstitialListener {
        void onAdShow();
        void onAdClicked();
        void onAdClose();
        void onError();
    }
}
