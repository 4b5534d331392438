/*
 * Splash ad callbacks: click, presentation with its material, skip, dismiss, coin range, error and
 * timeout.
 */
package com.xyz.sdk.e.mediation.api;

import com.xyz.sdk.mediation.source.ISplashMaterial;

public interface ISplashCallback {

    void onAdClick();

    void onAdDismiss();

    void onAdPresent(ISplashMaterial material);

    void onAdSkip();

    void onCoinRange(String coinRange);

    void onError();

    void onTimeout();
}
