/*
 * Supplies splash loaders; each getLoader() call returns a fresh HuaweiSplashAdapter, so destroyed
 * state is never shared between requests.
 */
package com.xyz.sdk.e.source.huawei.splash;

import com.xyz.sdk.e.mediation.api.ISplashLoader;
import com.xyz.sdk.e.mediation.api.ISplashLoaderProvider;

public class HuaweiSplashAdapterFactory implements ISplashLoaderProvider {

    @Override
    public ISplashLoader getLoader() {
        return new HuaweiSplashAdapter();
    }
}
