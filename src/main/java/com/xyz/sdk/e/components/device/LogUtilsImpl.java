/*
 * Forwards debug and error messages to Android's Log, under either the fixed TAG or a tag the
 * caller supplies, after each call first checks isLoggable.
 */
package com.xyz.sdk.e.components.device;

import android.util.Log;

import com.xyz.sdk.e.utils.ILogUtils;

/**
 * 默认日志实现
 */
public class LogUtilsImpl implements ILogUtils {
    public static final String TAG = "XYZ" + "_D";

    @Override
    public void d(String str) {
        if (isLoggable()) {
            Log.d(TAG, str);
        }
    }

    @Override
    public void d(String tag, String str, Throwable throwable) {
        if (isLoggable()) {
            Log.d(tag, str, throwable);
        }
    }

    @Override
    public void d(String tag, String str) {
        if (isLoggable()) {
            Log.d(tag, str);
        }
    }

    @Override
    public void e(String tag, String str, Throwable throwable) {
        if (isLoggable()) {
            Log.e(tag, str, throwable);
        }
    }

    /**
     * Returns false unconditionally, so no method here writes any output, and this one check gates
     * all of it.
     */
    private boolean isLoggable() {
        return false;
    }
}
