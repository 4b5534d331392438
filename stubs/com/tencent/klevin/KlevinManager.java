// Stand-in for the Klevin ad SDK (an ad service that can't be had here): init keeps the app id
// and reports success on the main thread; ads load only after it (ads.ad.*).
package com.tencent.klevin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.klevin.listener.InitializationListener;

public class KlevinManager {
    private static volatile String appId;
    static Context appContext;

    public static void init(Context context, KlevinConfig config, final InitializationListener listener) {
        appId = config.appId;
        appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appId == null || appId.isEmpty()) {
                    listener.onError(1, "empty app id");
                } else {
                    listener.onSuccess();
                }
            }
        });
    }

    /** The app's context, for the views of native ads. */
    public static Context context() {
        return appContext;
    }

    /** Null when the SDK is ready, else why a load is refused. */
    public static String refusal(long posId) {
        if (appId == null || appId.isEmpty()) {
            return "sdk not initialized";
        }
        return posId > 0 ? null : "invalid posId " + posId;
    }
}
