/*
 * Returns a new CsjSplashLoader on each call, so loaders are not shared between callers.
 */
package com.xyz.sdk.e.source.csj;

import com.xyz.sdk.e.mediation.api.ISplashLoader;
import com.xyz.sdk.e.mediation.api.ISplashLoaderProvider;

public class CsjSplashLoaderFactory implements ISplashLoaderProvider {

    @Override
    public ISplashLoader getLoader() {
        return new CsjSplashLoader();
    }
}
