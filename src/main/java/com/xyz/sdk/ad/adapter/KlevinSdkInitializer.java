/*
 * Starts the SDK once with the given app id and then registers its ad loaders with mediation. Does
 * nothing if the SDK's manager class is not on the classpath.
 */
package com.xyz.sdk.ad.adapter;

import android.content.Context;

import com.tencent.klevin.KlevinConfig;
import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.listener.InitializationListener;
import com.xyz.sdk.init.SdkInitRegistry;
import com.xyz.sdk.init.SdkInitializer;
import com.xyz.sdk.engine.mediation.MediationManager;

public class KlevinSdkInitializer implements SdkInitializer {

    public static final String KLEVIN_MANAGER_CLASS = "com.tencent.klevin.KlevinManager";

    public static boolean initialized;

    @Override
    public void initSdk(Context context, String appId) {
        if (!SdkInitRegistry.isClassAvailable(KLEVIN_MANAGER_CLASS)) {
            return;
        }
        if (initialized) {
            return;
        }
        // The flag is set before init, so a later call returns early even if init reports an
        // error; all three init callbacks are empty.
        initialized = true;
        KlevinManager.init(context, new KlevinConfig.Builder().appId(appId).build(), new InitializationListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onIdentifier(boolean encryption, String data) {

            }
        });
        // Loaders are registered right after init is called, without waiting for onSuccess.
        KlevinMediationRegistrar.registerSources(MediationManager.getInstance());
    }
}
