/*
 * Gives the mediation layer a new JdSplashSource on each getLoader call, so no splash state is
 * shared between loads.
 */
package com.xyz.sdk.e.source.jd.splash;

import com.xyz.sdk.e.mediation.api.ISplashLoader;
import com.xyz.sdk.e.mediation.api.ISplashLoaderProvider;

public class JdSplashSourceFactory implements ISplashLoaderProvider {
    @Override
    public ISplashLoader getLoader() {
        return new JdSplashSource();
    }
}
