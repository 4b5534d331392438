// Stand-in for the Umeng common SDK (an analytics/ad service that can't be had here): only the
// members the umengsdk adapter calls. init keeps the app key; the union ads load only after it.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static volatile String appKey;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
    }

    /** Whether init ran with an app key. */
    public static boolean isInit() {
        return appKey != null && !appKey.isEmpty();
    }
}
