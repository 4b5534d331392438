/*
 * Supplies a new GdtSplashLoader on every call, so splash state is never shared between requests.
 */
package com.xyz.sdk.ads.source.gdt;

import com.xyz.sdk.e.mediation.api.ISplashLoader;
import com.xyz.sdk.e.mediation.api.ISplashLoaderProvider;

public class GdtSplashLoaderFactory implements ISplashLoaderProvider {
    @Override
    public ISplashLoader getLoader() {
        return new GdtSplashLoader();
    }
}
