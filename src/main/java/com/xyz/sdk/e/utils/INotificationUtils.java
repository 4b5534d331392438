/*
 * Contract that reports whether notifications are enabled for a context.
 */
package com.xyz.sdk.e.utils;

import android.content.Context;

public interface INotificationUtils {

    boolean isEnabled(Context context);
}
