/*
 * Wraps a SplashAdManager built for one page type and forwards loadSplash to it unchanged;
 * MaterialManager.createSplashManager returns a new proxy on every call.
 */
package com.xyz.sdk.e.mediation.impl;

import android.app.Activity;
import android.view.ViewGroup;

import com.xyz.sdk.engine.mediation.ISplashManager;
import com.xyz.sdk.e.mediation.api.ISplashCallback;
import com.xyz.sdk.mediation.source.SceneInfo;

public class SplashManagerProxy implements ISplashManager {

    /**
     * Public and non-final, so it can be replaced after construction.
     */
    public ISplashManager delegate;

    public SplashManagerProxy(String pgType) {
        this.delegate = new SplashAdManager(pgType);
    }

    @Override
    public void loadSplash(Activity activity, ViewGroup container, SceneInfo sceneInfo, ISplashCallback splashCallback) {
        delegate.loadSplash(activity, container, sceneInfo, splashCallback);
    }
}
