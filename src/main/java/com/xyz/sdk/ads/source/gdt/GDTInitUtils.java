/*
 * Initializes the ad SDK at most once per process and then registers its ad sources with the
 * shared mediation manager. It returns early when the SDK class is missing from the classpath or
 * when init has already run. canUseMacAddress is read by GDTContextWrapper on every Wi-Fi lookup.
 */
package com.xyz.sdk.ads.source.gdt;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.xyz.sdk.engine.mediation.MediationManager;
import com.xyz.sdk.init.SdkInitRegistry;
import com.xyz.sdk.init.SdkInitializer;

public class GDTInitUtils implements SdkInitializer {

    public static boolean GDTInit = false;
    public static boolean canUseMacAddress = true;
    public static final String GDT = "com.qq.e.comm.managers.GDTAdSdk";

    @Override
    public synchronized void initSdk(Context ctx, String appId) {
        if (!SdkInitRegistry.isClassAvailable(GDT)) {
            return;
        }
        if (GDTInit) {
            return;
        }
        // The flag is set before the SDK call, so an init that throws is not retried.
        GDTInit = true;
        GDTAdSdk.init(ctx, appId);
        GdtSourceRegistry.registerSources(MediationManager.getInstance());
    }


}
