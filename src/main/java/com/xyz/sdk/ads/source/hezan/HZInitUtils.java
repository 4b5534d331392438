/*
 * Starts the external SDK once, if its manager class is available, and then registers its ad
 * sources with the mediation manager.
 */
package com.xyz.sdk.ads.source.hezan;

import android.content.Context;

import com.hezan.sdk.XMAdManager;
import com.hezan.sdk.XMConfig;
import com.xyz.sdk.core.CoreShadow;
import com.xyz.sdk.init.SdkInitRegistry;
import com.xyz.sdk.init.SdkInitializer;
import com.xyz.sdk.engine.mediation.MediationManager;

/**
 * Hezan SDK初始化工具。
 */
public class HZInitUtils implements SdkInitializer {
    public static final String HEZAN = "com.hezan.sdk.XMAdManager";
    /**
     * Process-wide guard. It is set before init runs, so an init that throws is not retried.
     */
    public static boolean HZInit = false;

    @Override
    public void initSdk(Context context, String appId) {
        // 检查依赖
        if (SdkInitRegistry.isClassAvailable(HEZAN)) {
            // 单例保护
            if (HZInit) return;
            HZInit = true;
            // 符合依赖条件，则可以加载对应的外部库。
            XMConfig xmConfig = new XMConfig.Builder().build();
            // Uses the context held by CoreShadow and a default config. Source registration
            // follows, so loaders are registered only once this call has returned.
            XMAdManager.getInstance().init(CoreShadow.getInstance().getContext(), xmConfig);
            // 注册
            HezanSourceRegistrar.registerSources(MediationManager.getInstance());
        }
    }
}
