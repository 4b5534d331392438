package com.fenvenex.shadow.branch;

import android.app.Activity;

import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.utils.IUtils;

/**
 * Whether an activity is still alive, as the ad SDK's IUtils tells it.
 */
public class Utils {
    public static boolean isActivityAlive(Activity activity) {
        return CM.use(IUtils.class).isActivityAlive(activity);
    }
}
