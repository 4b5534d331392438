/*
 * Starts the Sigmob SDK once per process and then registers its ad sources with the mediation
 * manager. Nothing happens when the SDK class is not available. The initialized flag is set before
 * the start call, so a start that throws is not retried and leaves the sources unregistered.
 */
package com.xyz.sdk.sigmob;

import android.content.Context;

import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.xyz.sdk.core.IFullCustomParams;
import com.xyz.sdk.init.SdkInitRegistry;
import com.xyz.sdk.init.SdkInitializer;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.engine.mediation.MediationManager;

public class SigmobSdkInitializer implements SdkInitializer {

    public static final String CLASS_NAME = "com.sigmob.windad.WindAds";
    public static boolean initialized;

    @Override
    public void initSdk(Context context, String appId) {
        if (!SdkInitRegistry.isClassAvailable(CLASS_NAME)) {
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;

        try {
            WindAds ad = WindAds.sharedAds();
            String smbAppKey = CM.use(IFullCustomParams.class).getSMBAppKey();
            ad.startWithOptions(context, new WindAdOptions(appId, smbAppKey, false));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Reached only when startWithOptions returned without throwing.
        SigmobSourceRegistrar.register(MediationManager.getInstance());
    }
}
