/*
 * Contract for checking one named permission against a context.
 */
package com.xyz.sdk.e.utils;

import android.content.Context;

public interface IPermissionUtils {

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    int checkSelfPermission(Context context, String permission);
}
