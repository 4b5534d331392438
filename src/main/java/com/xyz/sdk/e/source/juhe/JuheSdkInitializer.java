/*
 * Configures and starts the Juhe ad SDK once with the given app name, using a double-checked flag
 * so only one caller goes on to AdRequest.init.
 */
package com.xyz.sdk.e.source.juhe;

import android.content.Context;

import com.voguetool.sdk.client.AdRequest;
import com.voguetool.sdk.client.SdkConfiguration;

public class JuheSdkInitializer {
    public static boolean initialized = false;

    public static void init(Context context, String appName) {
        if (initialized) {
            return;
        }
        // The flag is set inside the lock before init runs, so a call to init that throws is not
        // retried by later calls.
        synchronized (JuheSdkInitializer.class) {
            if (initialized) {
                return;
            }
            initialized = true;
        }
        SdkConfiguration config = new SdkConfiguration.Builder()
                .setAppName(appName)
                .build();
        AdRequest.init(context, config);
    }
}
