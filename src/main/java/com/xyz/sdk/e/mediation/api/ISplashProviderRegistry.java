/*
 * Stores and looks up ISplashLoaderProvider instances keyed by a string token.
 */
package com.xyz.sdk.e.mediation.api;

public interface ISplashProviderRegistry {

    ISplashLoaderProvider getProvider(String token);
    /**
     * 设置splash请求方法的工厂类
     */
    void putProvider(String token, ISplashLoaderProvider splashLoaderProvider);
}
