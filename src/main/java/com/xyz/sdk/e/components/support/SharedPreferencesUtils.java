/*
 * Reads and writes strings, longs and floats under keys in one private preferences file. Every
 * getter takes a default for absent keys, and every setter commits asynchronously with apply.
 */
package com.xyz.sdk.e.components.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.xyz.sdk.e.common.ISPUtils;

/**
 * The SDK's key-value store, one SharedPreferences file taken from the application context on
 * each call.
 */
public class SharedPreferencesUtils implements ISPUtils {
    /**
     * Name of the preferences file; changing it would leave all values already stored under the
     * old name unread.
     */
    public static final String SP_NAME = "xyz_sdk_sp";

    /**
     * Going through the application context lets any context be passed in, including an activity;
     * the framework caches the SharedPreferences object for each name.
     */
    private SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public String getString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    @Override
    public void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // sees the new value even before it is saved.
        sp(context).edit().putString(key, value).apply();
    }

    @Override
    public long getLong(Context context, String key, long def) {
        return sp(context).getLong(key, def);
    }

    @Override
    public void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    @Override
    public float getFloat(Context context, String key, float def) {
        return sp(context).getFloat(key, def);
    }

    @Override
    public void putFloat(Context context, String key, float value) {
        sp(context).edit().putFloat(key, value).apply();
    }
}
