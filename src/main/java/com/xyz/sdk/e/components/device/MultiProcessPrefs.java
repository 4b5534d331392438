/*
 * Reads and writes strings in one named SharedPreferences file through static methods, loading the
 * file once and reusing that instance for all later calls.
 */
package com.xyz.sdk.e.components.device;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * xyz_multi_process_sp 文件的存取
 */
public class MultiProcessPrefs {
    public static SharedPreferences prefs;

    public static final String PREF_NAME = "xyz_multi_process_sp";

    public static String getString(Context context, String name, String defaultValue) {
        return getPrefs(context).getString(name, defaultValue);
    }

    public static void putString(Context context, String name, String value) {
        getPrefs(context).edit().putString(name, value).apply();
    }

    public static void remove(Context context, String name) {
        // Skips opening an editor and applying when the key is absent.
        if (getPrefs(context).contains(name)) {
            getPrefs(context).edit().remove(name).apply();
        }
    }

    /**
     * Uses the application context so the cached instance holds no Activity. The context passed on
     * the first call decides which instance is kept.
     */
    public static SharedPreferences getPrefs(Context context) {
        if (MultiProcessPrefs.prefs == null) {
            MultiProcessPrefs.prefs = context.getApplicationContext().getSharedPreferences(
                    PREF_NAME, Context.MODE_PRIVATE);
        }
        return MultiProcessPrefs.prefs;
    }
}
