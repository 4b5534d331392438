/*
 * Checks runtime permissions through ContextCompat.
 */
package com.xm.xmcommon.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class XMPermissionUtil {

    /**
     * True only when every permission is granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // A null context or a null array counts as not granted.
        if (context == null || permissions == null) {
            return false;
        }
        // An empty permission list passes the loop and returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
