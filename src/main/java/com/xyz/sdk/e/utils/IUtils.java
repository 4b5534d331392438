/*
 * Contract for activity helpers: a liveness check, finding an activity from a context, and
 * resolving colors.
 */
package com.xyz.sdk.e.utils;

import android.app.Activity;
import android.content.Context;

public interface IUtils {

    boolean isActivityAlive(Activity activity);

    Activity findActivity(Context context);

    int getColor(Context context, int colorResId);
}
