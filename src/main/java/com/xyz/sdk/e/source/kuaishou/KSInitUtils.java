/*
 * Initializes the KsAdSDK library once and registers its sources with the MediationManager, but
 * only when the library's KsAdSDK class can be found.
 */
package com.xyz.sdk.e.source.kuaishou;

import android.content.Context;

import com.xyz.sdk.init.SdkInitRegistry;
import com.xyz.sdk.init.SdkInitializer;
import com.xyz.sdk.engine.mediation.MediationManager;

/**
 * 描述: kuaishou
 */
public class KSInitUtils implements SdkInitializer {

    public static final String KS = "com.kwad.sdk.api.KsAdSDK";

    public static boolean KSInit;

    @Override
    public void initSdk(Context context, String appId) {

        boolean exsit = SdkInitRegistry.isClassAvailable(KS);
        if (!exsit) return;

        if (KSInit) {
            // 不需要反复调用
            return;
        }
        // The flag is set before init runs, so an init that throws is not retried by later calls.
        KSInit = true;

        KsSdkInit.init(context, "", appId);

        KsSourceRegistrar.registerSources(MediationManager.getInstance());


    }
}
