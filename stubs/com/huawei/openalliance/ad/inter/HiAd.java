// Stand-in for the Huawei ads SDK (an ad service that can't be had here): only the members the
// huawei adapter calls. Every ad request answers on the main thread after the call returns: an
// empty ad id fails with ERROR_NO_AD_ID, any other id gets one plain ad. HiAd is the class
// HuaweiSdkInitializer probes; its settings change nothing in the stand-in.
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class HiAd {
    public static final int ERROR_NO_AD_ID = 801;
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final HiAd INSTANCE = new HiAd();

    public static HiAd getInstance(Context context) {
        return INSTANCE;
    }

    public void initLog(boolean enable, int level) {
    }

    public void enableUserInfo(boolean enable) {
    }

    /** The error code for a request of adId, or 0 when the SDK serves it. */
    public static int refusal(String adId) {
        return adId == null || adId.isEmpty() ? ERROR_NO_AD_ID : 0;
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }
}
