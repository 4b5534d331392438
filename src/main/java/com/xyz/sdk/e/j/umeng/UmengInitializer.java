/*
 * Starts the Umeng SDK once, and only when its UMConfigure class is present, then registers the
 * Umeng ad loaders with the shared MediationManager.
 */
package com.xyz.sdk.e.j.umeng;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.xyz.sdk.init.SdkInitRegistry;
import com.xyz.sdk.init.SdkInitializer;
import com.xyz.sdk.engine.mediation.MediationManager;

public class UmengInitializer implements SdkInitializer {

    public static final String UMENG_CLASS_NAME = "com.umeng.commonsdk.UMConfigure";
    public static boolean initialized;

    @Override
    public void initSdk(Context context, String appId) {
        if (!SdkInitRegistry.isClassAvailable(UMENG_CLASS_NAME)) {
            return;
        }
        if (initialized) {
            return;
        }
        // The flag is set before the calls below, so an exception from them still blocks any later
        // retry.
        initialized = true;
        UMConfigure.setLogEnabled(false);
        UMConfigure.preInit(context, appId, "");
        UMConfigure.init(context, appId, "", UMConfigure.DEVICE_TYPE_PHONE, null);
        UmengSourceRegistrar.registerSources(MediationManager.getInstance());
    }
}
