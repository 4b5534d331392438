/*
 * Returns a new KsSplashLoader on every getLoader call; nothing is cached or shared.
 */
package com.xyz.sdk.e.source.kuaishou;

import com.xyz.sdk.e.mediation.api.ISplashLoader;
import com.xyz.sdk.e.mediation.api.ISplashLoaderProvider;

public class KsSplashLoaderFactory implements ISplashLoaderProvider {

    @Override
    public ISplashLoader getLoader() {
        return new KsSplashLoader();
    }
}
