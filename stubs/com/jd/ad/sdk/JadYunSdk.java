// Stand-in for the JD ad SDK (an ad service that can't be had here): only the members the
// jingdongsdk adapter calls. init keeps the app id; ads load only after it, for a non-empty
// placement id, and are delivered on the main thread.
package com.jd.ad.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class JadYunSdk {
    private static volatile String appId;

    public static void init(Application application, JadYunSdkConfig config) {
        appId = config.appId;
    }

    /** The error code a load of placementId gets, or 0 when it loads. */
    public static int refusal(String placementId) {
        if (appId == null || appId.isEmpty()) {
            return 100001;
        }
        return placementId == null || placementId.isEmpty() ? 100002 : 0;
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void postDelayed(Runnable task, long millis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, millis);
    }
}
