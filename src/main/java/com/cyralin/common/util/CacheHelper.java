/*
 * Wraps one private SharedPreferences file in static getters and setters, opening it lazily from
 * the context saved by init. init must run before any other method, since getSecurityPrefs uses
 * appContext without a null check. Most setters block with commit until the value reaches disk;
 * the Async variants use apply, which updates memory at once and writes in the background.
 */
package com.cyralin.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheHelper {
    public static SharedPreferences securityPrefs;
    public static Context appContext;


    /**
     * Opens the file on the first call and reuses the cached instance after that.
     */
    public static SharedPreferences getSecurityPrefs() {
        if (securityPrefs == null) {
            securityPrefs = appContext.getSharedPreferences("xm_security_info", Context.MODE_PRIVATE);
        }
        return securityPrefs;
    }

    /**
     * 查询某个key是否已经存在
     */
    public static boolean contains(String key) {
        return getSecurityPrefs().contains(key);
    }

    /**
     * The Boolean default is unboxed, so passing null throws NullPointerException; putBoolean and
     * putBooleanAsync behave the same way with a null value.
     */
    public static boolean getBoolean(String key,Boolean defaultValue) {
        return getSecurityPrefs().getBoolean(key,defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return getSecurityPrefs().getFloat(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getSecurityPrefs().getInt(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return getSecurityPrefs().getString(key, defaultValue);
    }


    public static long getLong(String key, long defaultValue) {
        return getSecurityPrefs().getLong(key, defaultValue);
    }

    /**
     * Only stores the context; once the file is open, a later init does not reopen it.
     */
    public static void init(Context context) {
        appContext = context;
    }

    public static void putBooleanAsync(String key, Boolean value) {
        getSecurityPrefs().edit().putBoolean(key, value).apply();
    }

    public static void putBoolean(String key, Boolean value) {
        getSecurityPrefs().edit().putBoolean(key, value).commit();
    }


    public static void putFloat(String key, float value) {
        getSecurityPrefs().edit().putFloat(key, value).commit();
    }

    public static void putInt(String key, int value) {
        getSecurityPrefs().edit().putInt(key, value).commit();
    }

    public static void putIntAsync(String key, int value) {
        getSecurityPrefs().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        getSecurityPrefs().edit().putLong(key, value).commit();
    }

    public static void putLongAsync(String key, long value) {
        getSecurityPrefs().edit().putLong(key, value).apply();
    }

    /**
     * Unlike the other setters, returns the result of commit: true only when the write reached
     * persistent storage.
     */
    public static boolean putString(String key, String value) {
        return getSecurityPrefs().edit().putString(key, value).commit();
    }

    public static void putStringAsync(String key, String value) {
        getSecurityPrefs().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        getSecurityPrefs().edit().remove(key).commit();
    }
}
