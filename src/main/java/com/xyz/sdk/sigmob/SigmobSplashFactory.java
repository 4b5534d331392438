/*
 * Supplies splash loaders, creating a new SigmobSplashLoader on each call so separate loaders do
 * not share ad or material fields.
 */
package com.xyz.sdk.sigmob;

import com.xyz.sdk.e.mediation.api.ISplashLoader;
import com.xyz.sdk.e.mediation.api.ISplashLoaderProvider;

public class SigmobSplashFactory implements ISplashLoaderProvider {

    @Override
    public ISplashLoader getLoader() {
        return new SigmobSplashLoader();
    }

}
