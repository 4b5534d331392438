package com.xm.xmcommon.util;

import android.os.Handler;
import android.os.Looper;

public class XMAppHandlerUtil {

    public static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs at once on the main thread, otherwise posts to the main looper.
     */
    public static void runInUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }
}
