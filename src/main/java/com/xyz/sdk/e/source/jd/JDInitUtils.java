/*
 * Starts JadYunSdk at most once per process, and only when its class can be found, with a config
 * carrying the app id and a JdCustomController. It then registers the sources from
 * JdSourceRegistrar with the MediationManager.
 */
package com.xyz.sdk.e.source.jd;

import android.app.Application;
import android.content.Context;

import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.xyz.sdk.init.SdkInitRegistry;
import com.xyz.sdk.init.SdkInitializer;
import com.xyz.sdk.engine.mediation.MediationManager;

public class JDInitUtils implements SdkInitializer {

    public static final String JD = "com.jd.ad.sdk.JadYunSdk";
    public static boolean JDInit;

    @SuppressWarnings("deprecation")
    @Override
    public void initSdk(Context app, String adAppId) {
        if (!SdkInitRegistry.isClassAvailable(JD)) {
            return;
        }
        if (JDInit) {
            return;
        }
        // The flag is set before the SDK is started, so a later call returns early whatever the
        // outcome of this one.
        JDInit = true;
        final JadYunSdkConfig build = new JadYunSdkConfig.Builder()
                .setAppId(adAppId)
                .setCustomController(new JdCustomController())
                .build();
        // With a Context that is not an Application, the SDK is not started, but the sources are
        // still registered below.
        if(app instanceof Application){
            JadYunSdk.init((Application) app, build);
        }
        JdSourceRegistrar.registerSources(MediationManager.getInstance());
    }
}
