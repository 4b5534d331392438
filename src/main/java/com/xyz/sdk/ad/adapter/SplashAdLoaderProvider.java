/*
 * Returns a new SplashAdLoader on every getLoader call, so loaders never share state.
 */
package com.xyz.sdk.ad.adapter;

import com.xyz.sdk.e.mediation.api.ISplashLoader;
import com.xyz.sdk.e.mediation.api.ISplashLoaderProvider;

public class SplashAdLoaderProvider implements ISplashLoaderProvider {

    @Override
    public ISplashLoader getLoader() {
        return new SplashAdLoader();
    }

}
