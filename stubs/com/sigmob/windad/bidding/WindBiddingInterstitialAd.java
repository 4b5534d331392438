// Stand-in for the Sigmob ad SDK (com.sigmob.windad), an ad service that can't be had here:
// an interstitial loaded by a bid token; it plays like WindInterstitialAd.
package com.sigmob.windad.bidding;

import android.app.Activity;

import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;

public class WindBiddingInterstitialAd extends WindInterstitialAd {

    public WindBiddingInterstitialAd(Activity activity, WindInterstitialAdRequest request) {
        super(activity, request);
    }

    public void loadAd(String token) {
        loadAd();
    }
}
