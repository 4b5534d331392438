/*
 * Finds the current process name by matching this process id among the running app processes, and
 * treats the process named after the package as the main one.
 */
package com.fenvenex.shadow.branch;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppProcessUtil {
    public static String getCurrentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
            if (runningApps != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : runningApps) {
                    if (appProcess.pid == android.os.Process.myPid()) {
                        return appProcess.processName;
                    }
                }
            }
        }
        // When the service, the list or a matching entry is missing, the package name is returned,
        // so isMainProcess then reports true.
        return context.getPackageName();
    }

    /**
     * 是否在主进程中运行
     *
     * @param context context
     * @return true if the current process is the main process
     */
    public static boolean isMainProcess(Context context) {
        String processName = getCurrentProcessName(context);
        if (processName != null && processName.equals(context.getPackageName())) {
            return true;
        }
        return false;
    }
}
