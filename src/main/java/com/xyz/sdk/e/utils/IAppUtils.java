/*
 * Contract for app helpers: package name, version, install time, launching or installing an APK,
 * and checking whether a package is installed.
 */
package com.xyz.sdk.e.utils;

import android.content.Context;

public interface IAppUtils {

    String packageName(Context context);

    boolean startApk(Context context, String packageName);

    void installApk(Context context, String apkFile);

    String installTime(Context context);

    boolean isAppInstalled(Context context, String packagename);

    String ver(Context context);
}
