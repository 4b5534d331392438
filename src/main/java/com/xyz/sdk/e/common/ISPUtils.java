package com.xyz.sdk.e.common;

import android.content.Context;

public interface ISPUtils {

    String getString(Context context, String key, String def);

    void putString(Context context, String key, String value);

    long getLong(Context context, String key, long def);

    void putLong(Context context, String key, long value);

    float getFloat(Context context, String key, float def);

    void putFloat(Context context, String key, float value);
}
