/*
 * Events a splash loader sends back to its caller: a canShow check before show, then ready, an
 * error with code and message, countdown ticks in milliseconds, time-over, dismiss, click and
 * skip.
 */
package com.xyz.sdk.e.mediation.api;

import android.view.ViewGroup;

import com.xyz.sdk.mediation.source.NativeSplashMaterial;

public interface ISplashListener {

    boolean canShow(ViewGroup container, NativeSplashMaterial material);

    void show(ViewGroup containerView, NativeSplashMaterial material);

    void onAdReady();

    void onAdError(int adErrorCode, String message);

    void onAdTick(long milliSecond);

    void onAdTimeOver();

    void onAdDismiss();

    void onAdClicked();

    void onAdSkip();
}
