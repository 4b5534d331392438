/*
 * Starts the Baidu SDK once, and only when the Baidu AdView class is present at runtime. It then
 * registers an instance under IBDInit, keeps the app id and registers the Baidu sources with the
 * mediation manager.
 */
package com.xyz.sdk.e.source.baidu;

import android.content.Context;

import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.init.SdkInitRegistry;
import com.xyz.sdk.init.SdkInitializer;
import com.xyz.sdk.engine.mediation.MediationManager;

public class BDInitUtils implements SdkInitializer, IBDInit {

    public static final String BD = "com.baidu.mobads.sdk.api.AdView";
    /**
     * Static guard, set before the steps below, so any later initSdk call returns at once.
     */
    public static boolean BDInit = false;

    /**
     * Static, so the instance registered below reports the same id that was passed to initSdk.
     */
    public static String appId = "";

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public void initSdk(Context context, String appId) {
        if (!SdkInitRegistry.isClassAvailable(BD)) {
            return;
        }
        if (BDInit) {
            return;
        }
        BDInit = true;
        BDInitUtils.appId = appId;
        CM.register(IBDInit.class, new BDInitUtils());
        BDSdkInitializer.init(context, appId);
        SourceRegistrar.registerSources(MediationManager.getInstance());
    }
}
