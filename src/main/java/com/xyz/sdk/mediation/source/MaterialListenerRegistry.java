/*
 * Keeps cached splash loader providers in a HashMap keyed by string; putProvider replaces whatever
 * was stored under the same key, and getProvider returns null for a key never stored.
 */
package com.xyz.sdk.mediation.source;

import com.xyz.sdk.e.mediation.api.ISplashLoaderProvider;
import com.xyz.sdk.e.mediation.api.ISplashProviderRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * 按key持有缓存的开屏Provider
 */
public class MaterialListenerRegistry implements ISplashProviderRegistry {
    public final Map<String, ISplashLoaderProvider> listenerMap = new HashMap<>();

    @Override
    public ISplashLoaderProvider getProvider(String key) {
        return listenerMap.get(key);
    }

    @Override
    public void putProvider(String key, ISplashLoaderProvider listener) {
        listenerMap.put(key, listener);
    }
}
