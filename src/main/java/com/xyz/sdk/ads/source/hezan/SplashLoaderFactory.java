/*
 * Returns a fresh SplashLoader on every getLoader call, so splash requests share no loader
 * instance.
 */
package com.xyz.sdk.ads.source.hezan;

import com.xyz.sdk.e.mediation.api.ISplashLoader;
import com.xyz.sdk.e.mediation.api.ISplashLoaderProvider;

public class SplashLoaderFactory implements ISplashLoaderProvider {
    @Override
    public ISplashLoader getLoader() {
        return new SplashLoader();
    }
}
