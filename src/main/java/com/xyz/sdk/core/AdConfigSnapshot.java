/*
 * Captures FJAdConfig's values when the SDK is initialised, so later code reads one fixed set of
 * fields. The host's ICustomParams is wrapped in CustomParamsWrapper, which adds an SDK-side oaid
 * fallback. The other values are copied as they are.
 */
package com.xyz.sdk.core;

import android.content.Context;

import com.xyz.sdk.e.common.IImageLoader;
import com.xyz.sdk.e.mediation.api.IDefaultSlotConfigProvider;

/**
 * 根据FJAdConfig生成的配置快照
 */
public class AdConfigSnapshot {
    public boolean debug;
    public boolean testServer;
    public IFullCustomParams customParams;
    public IDefaultSlotConfigProvider defaultConfigProvider;
    public IImageLoader imageLoader;

    public AdConfigSnapshot(Context context, FJAdConfig config) {
        ICustomParams hostParams = config.getCustomParams();
        // A null host params object is wrapped as is. The wrapper fails only when one of its
        // methods is called.
        customParams = new CustomParamsWrapper(context, hostParams);

        defaultConfigProvider = config.getDefaultConfigProvider();
        imageLoader = config.getImageLoader();
        // Copied once, so reassigning the FJAdConfig fields afterwards does not change this
        // snapshot.
        debug = config.isDebug();
        testServer = config.isTestServer();
    }

    public IFullCustomParams getCustomParams() {
        return customParams;
    }

    public IDefaultSlotConfigProvider getDefaultConfigProvider() {
        return defaultConfigProvider;
    }

    public IImageLoader getImageLoader() {
        return imageLoader;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isTestServer() {
        return testServer;
    }
}
