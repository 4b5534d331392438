/*
 * Contract for showing a toast message for a given duration.
 */
package com.xyz.sdk.e.utils;

import android.content.Context;

public interface IToastUtils {

    void showToast(Context context, String msg, int duration);
}
