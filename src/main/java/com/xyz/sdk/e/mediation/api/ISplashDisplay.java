/*
 * Splash display contract that extends ISplashCallback: it signals readiness, checks whether a
 * material can show in a container, then shows it.
 */
package com.xyz.sdk.e.mediation.api;

import android.view.ViewGroup;

import com.xyz.sdk.mediation.source.NativeSplashMaterial;

/**
 *  splash显示接口
 */
public interface ISplashDisplay extends ISplashCallback {

    void onSplashReady();

    void show(NativeSplashMaterial material, ViewGroup container);

    boolean canShow(ViewGroup container, NativeSplashMaterial material);
}
