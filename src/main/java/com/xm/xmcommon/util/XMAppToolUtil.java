/*
 * Checks permission and system-setting states for the current app: notification posting,
 * usage-stats access, battery-optimisation exemption and whether location services are on. Each
 * check picks the API that exists on the running Android version. Every method catches exceptions
 * and returns a fallback (NOTIFICATION_UNKNOWN or false) instead of throwing. Notification state
 * is a three-way string, which isNotificationEnabledStatus reduces to a boolean.
 */
package com.xm.xmcommon.util;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.location.LocationManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

public class XMAppToolUtil {
    /**
     * String codes returned by getNotificationEnabledStatus.
     */
    public static final String NOTIFICATION_CLOSE = "0";
    public static final String NOTIFICATION_OPEN = "1";
    public static final String NOTIFICATION_UNKNOWN = "-1";

    /**
     * 获取通知栏开启状态
     * -1无法获取，0关闭，1开启
     */
    public static String getNotificationEnabledStatus(Context context) {

        try {
            // On API 24+ the public areNotificationsEnabled answer is used directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                boolean areNotificationsEnabled = notificationManager.areNotificationsEnabled();
                if (areNotificationsEnabled) {
                    return NOTIFICATION_OPEN;
                } else {
                    return NOTIFICATION_CLOSE;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                    ApplicationInfo appInfo = context.getApplicationInfo();
                    String pkg = context.getApplicationContext().getPackageName();
                    int uid = appInfo.uid;
                    Class appOpsClass = Class.forName(AppOpsManager.class.getName());

                    // checkOpNoThrow(int, int, String) and OP_POST_NOTIFICATION are reached by
                    // reflection because they are not part of the public SDK. The argument passed
                    // to get is ignored because the field is static. Any mode other than
                    // MODE_ALLOWED maps to closed.
                    int value = (Integer) appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class)
                            .invoke(mAppOps, (Integer) appOpsClass.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class), uid, pkg);
                    if (value == AppOpsManager.MODE_ALLOWED) {
                        return NOTIFICATION_OPEN;
                    } else {
                        return NOTIFICATION_CLOSE;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reflection failure reports unknown rather than closed, so callers can tell
                    // "could not check" apart from "disabled".
                    return NOTIFICATION_UNKNOWN;
                }
            } else {
                return NOTIFICATION_UNKNOWN;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return NOTIFICATION_UNKNOWN;
    }

    /**
     * An unknown status counts as not enabled.
     */
    public static  boolean isNotificationEnabledStatus(Context context){
        String status=getNotificationEnabledStatus(context);
        return NOTIFICATION_OPEN.equals(status);
    }


    public static boolean isAppUsageAccess(Context context){
        try {
            //AppOpsManager 从 API 19 起提供
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE) ;
                // Uses the public string-op overload. Modes such as MODE_DEFAULT or MODE_IGNORED
                // count as not granted, because only MODE_ALLOWED passes.
                int mode = mAppOps.checkOpNoThrow(
                        "android:get_usage_stats", android.os.Process.myUid(), context.getPackageName());
                boolean granted = mode == AppOpsManager.MODE_ALLOWED;
                return granted;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // False covers both a denied permission and cases where no check could be made (below API
        // 19 or on an exception).
        return false;
    }

    public static boolean ignoreBatteryOptimization(Context context) {
        try {
            // Below API 23 this returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                boolean hasIgnored = powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
                return hasIgnored;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isLocationEnabled(Context context){
        try {
            // API 28+ asks LocationManager directly. API 19 to 27 read LOCATION_MODE, where any
            // mode other than OFF counts as enabled and a missing setting gives false. Older
            // versions treat a non-empty allowed-providers list as enabled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                return locationManager.isLocationEnabled();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int locationMode;
                try {
                    locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    return false;
                }
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } else {
                String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                return !TextUtils.isEmpty(locationProviders);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
