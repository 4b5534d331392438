/*
 * Initializes the Juhe SDK and registers its ad sources with the mediation manager, but only when
 * both the Juhe configuration class and the GDT SDK class are on the classpath. The static JHInit
 * flag limits this to the first call that passes that check.
 */
package com.xyz.sdk.e.source.juhe;

import android.content.Context;

import com.xyz.sdk.init.SdkInitRegistry;
import com.xyz.sdk.init.SdkInitializer;
import com.xyz.sdk.engine.mediation.MediationManager;

public class JHInitUtils implements SdkInitializer {
    public static final String JH = "com.voguetool.sdk.client.SdkConfiguration";
    public static boolean JHInit = false;

    @Override
    public void initSdk(Context context, String source) {
        if (SdkInitRegistry.isClassAvailable(JH) && SdkInitRegistry.isClassAvailable("com.qq.e.comm.managers.GDTAdSdk")) {
            if (!JHInit) {
                JHInit = true;
                JuheSdkInitializer.init(context, source);
                JuheSourceRegistrar.registerSources(MediationManager.getInstance());
            }
        }
    }
}
