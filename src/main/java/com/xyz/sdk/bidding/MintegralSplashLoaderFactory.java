/*
 * Supplies a new `MintegralSplashLoader` on each `getLoader` call.
 */
package com.xyz.sdk.bidding;

import com.xyz.sdk.e.mediation.api.ISplashLoader;
import com.xyz.sdk.e.mediation.api.ISplashLoaderProvider;

public class MintegralSplashLoaderFactory implements ISplashLoaderProvider {

    @Override
    public ISplashLoader getLoader() {
        return new MintegralSplashLoader();
    }

}
