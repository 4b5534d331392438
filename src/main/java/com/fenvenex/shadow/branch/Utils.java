package com.fenvenex.shadow.branch;

import android.app.Activity;

import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.utils.IUtils;

public class Utils {
    public static boolean isActivityAlive(Activity activity) {
        return CM.use(IUtils.class).isActivityAlive(activity);
    }
}
