/*
 * Sets up the Huawei ads SDK and registers its ad sources with the shared MediationManager. The
 * setup does nothing when the HiAd class cannot be found. A static flag makes it run at most once,
 * after which it turns on SDK logging at INFO level, enables user info, and registers the sources.
 */
package com.xyz.sdk.ads.source.huawei;

import android.content.Context;

import com.huawei.openalliance.ad.inter.HiAd;
import com.xyz.sdk.init.SdkInitRegistry;
import com.xyz.sdk.init.SdkInitializer;
import com.xyz.sdk.engine.mediation.MediationManager;

public class HuaweiSdkInitializer implements SdkInitializer {

    /**
     * This flag is static, so it is shared by every instance of the initializer.
     */
    public static boolean initialized = false;
    public static final String HI_AD_CLASS_NAME = "com.huawei.openalliance.ad.inter.HiAd";

    @Override
    public void initSdk(Context context, String appId) {
        // skip when the Huawei ads SDK is not on the classpath
        if (!SdkInitRegistry.isClassAvailable(HI_AD_CLASS_NAME)) return;
        // A second call returns here, so sources are not registered twice.
        if (initialized) return;
        // The flag is set before the SDK calls, so if one of them throws, later calls still return
        // early and do not retry.
        initialized = true;
        HiAd.getInstance(context).initLog(true, HuaweiLogLevels.LOG_LEVEL_INFO);
        HiAd.getInstance(context).enableUserInfo(true);
        // Registration happens only after the SDK itself is configured.
        HuaweiSourceRegistrar.registerSources(MediationManager.getInstance());
    }
}
