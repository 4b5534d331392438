/*
 * Logs messages under one fixed tag, formatting them with String.format before writing.
 */
package com.xyz.sdk.e.network.core;

import android.util.Log;

public class VolleyLog {
    public static final String TAG = "XyzNetwork";

    public static void e(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }

    public static void w(String format, Object... args) {
        Log.w(TAG, String.format(format, args));
    }
}
