/*
 * Runnable, run on the main thread, that converts a loaded interstitial ad into materials through
 * the loader and passes the result, null when the ad was null, to the mediation listener's onLoad.
 */
package com.xyz.sdk.ads.source.hezan;

import com.hezan.sdk.XMInterstitialAd;

import java.util.List;

public class InterstitialLoadTask implements Runnable {
    public final XMInterstitialAd ad;
    public final InterstitialLoadListener outer;

    public InterstitialLoadTask(InterstitialLoadListener outer, XMInterstitialAd ad) {
        this.outer = outer;
        this.ad = ad;
    }

    @Override
    public void run() {
        List materials = InterstitialLoader.toMaterialList(this.outer.loader, this.outer.requestContext, this.ad);
        this.outer.listener.onLoad(materials);
    }
}
