package com.xyz.sdk.e.source.csj;

import android.content.Context;

import com.xyz.sdk.engine.mediation.MediationManager;
import com.xyz.sdk.init.SdkInitRegistry;
import com.xyz.sdk.init.SdkInitializer;

/**
 * Initializes the csj SDK once per process and registers its sources with the mediation manager.
 */
public class CSJInitUtils implements SdkInitializer {

    public static final String CSJ = "com.bykv.vk.openvk.TTVfSdk";

    public static boolean CSJInit;

    @Override
    public synchronized void initSdk(Context context, String appId) {
        // Returns silently when the SDK class is absent.
        if (!SdkInitRegistry.isClassAvailable(CSJ)) {
            return;
        }
        if (CSJInit) {
            return;
        }
        CSJInit = true;
        CsjSdk.initSdk(context, appId, "", null);
        CsjSourceRegistrar.registerSources(MediationManager.getInstance());
    }
}
