// Stand-in for the BeiZi ad SDK (an ad service that can't be had here): only the members the
// beizisdk adapter calls. init keeps the app id; ads load only after it, for a non-empty ad id.
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BeiZis {
    private static volatile String appId;

    public static void init(Context context, String appId) {
        BeiZis.appId = appId;
    }

    /** The error code a load of adId gets, or 0 when it loads. */
    static int refusal(String adId) {
        if (appId == null || appId.isEmpty()) {
            return 10001;
        }
        return adId == null || adId.isEmpty() ? 10002 : 0;
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
