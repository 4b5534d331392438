/*
 * Splash loader provider that returns a new UmengSplashSource on every getLoader call.
 */
package com.xyz.sdk.umeng.splash;

import com.xyz.sdk.e.mediation.api.ISplashLoader;
import com.xyz.sdk.e.mediation.api.ISplashLoaderProvider;

public class UmengSplashFactory implements ISplashLoaderProvider {

    @Override
    public ISplashLoader getLoader() {
        return new UmengSplashSource();
    }
}
