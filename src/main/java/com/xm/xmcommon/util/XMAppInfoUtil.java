/*
 * Reads the versionName of the app's own package.
 */
package com.xm.xmcommon.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public class XMAppInfoUtil {

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            // Any failure, such as a package lookup error, returns null.
            e.printStackTrace();
        }
        return null;
    }
}
