/*
 * Initializes the BeiZis SDK at most once per process and then registers its ad sources with the
 * mediation manager. It does nothing when the BeiZis class is not available at runtime.
 */
package com.xyz.sdk.e.source.beizi;

import android.content.Context;

import com.beizi.fusion.BeiZis;
import com.xyz.sdk.engine.mediation.MediationManager;
import com.xyz.sdk.init.SdkInitializer;
import com.xyz.sdk.init.SdkInitRegistry;

public class BZInitUtils implements SdkInitializer {
    public static final String BZ = "com.beizi.fusion.BeiZis";

    @Override
    public void initSdk(Context context, String string) {
        if (!SdkInitRegistry.isClassAvailable(BZ)) {
            return;
        }

        // The flag is set before BeiZis.init runs, so an init that throws is never retried.
        if (BZInit) {
            return;
        }
        BZInit = true;
        BeiZis.init(context, string);
        BeiZiSourceRegistrar.registerSources(MediationManager.getInstance());
    }

    /**
     * Process-wide flag, and once it is true every later initSdk call returns immediately.
     */
    public static boolean BZInit = false;
}
