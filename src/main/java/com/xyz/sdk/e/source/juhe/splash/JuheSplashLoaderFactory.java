/*
 * Returns a new JuheSplashLoader on each call, so loaders never share their stored adSource.
 */
package com.xyz.sdk.e.source.juhe.splash;

import com.xyz.sdk.e.mediation.api.ISplashLoader;
import com.xyz.sdk.e.mediation.api.ISplashLoaderProvider;

public class JuheSplashLoaderFactory implements ISplashLoaderProvider {

    @Override
    public ISplashLoader getLoader() {

        return new JuheSplashLoader();

    }
}
