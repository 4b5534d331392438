/*
 * Supplies splash loaders, returning a new BaiduSplashAdapter on each call so no adapter state is
 * shared between splash requests.
 */
package com.xyz.sdk.e.source.baidu;

import com.xyz.sdk.e.mediation.api.ISplashLoader;
import com.xyz.sdk.e.mediation.api.ISplashLoaderProvider;

@SuppressWarnings("unused")
public class BaiduSplashFactory implements ISplashLoaderProvider {

    @Override
    public ISplashLoader getLoader() {
        return new BaiduSplashAdapter();
    }
}
