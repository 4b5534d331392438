/*
 * Reports the app's permission and system-setting states as "1" (on) or "0" (off) strings and
 * packs them into one JSON object. Each getter wraps one check from XMPermissionUtil,
 * XMAppToolUtil or FloatWindowPermissionUtil and maps true to OPEN. getPermissionJsonParam calls
 * all ten getters in a fixed order and returns the JSON text.
 */
package com.xm.xmcommon.business.permission;

import android.Manifest;
import android.content.Context;

import com.xm.xmcommon.util.XMAppToolUtil;
import com.xm.xmcommon.util.XMPermissionUtil;

import org.json.JSONObject;

public class PermissionParamUtil {
    public static final String OPEN = "1";
    public static final String CLOSE = "0";

    public static String getNotificationPermission(Context context) {
        return XMAppToolUtil.isNotificationEnabledStatus(context) ? OPEN : CLOSE;
    }

    public static String getLocationPermission(Context context) {
        // Both location permissions go into a single call. How they combine into one answer is
        // decided by XMPermissionUtil.hasPermissions.
        return XMPermissionUtil.hasPermissions(context,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION) ? OPEN : CLOSE;
    }

    public static String getLocationEnable(Context context) {
        return XMAppToolUtil.isLocationEnabled(context) ? OPEN : CLOSE;
    }

    public static String getStoragePermission(Context context) {
        return XMPermissionUtil.hasPermissions(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE) ? OPEN : CLOSE;
    }

    public static String getDevicePermission(Context context) {
        // The "device" key reflects only READ_PHONE_STATE.
        return XMPermissionUtil.hasPermissions(context,
                Manifest.permission.READ_PHONE_STATE) ? OPEN : CLOSE;
    }

    public static String getPhotoPermission(Context context) {
        // Asks about the same two storage permissions as getStoragePermission, in swapped order,
        // so "photo" and "storage" report on the same grants.
        return XMPermissionUtil.hasPermissions(context,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) ? OPEN : CLOSE;
    }

    public static String getContactPermission(Context context) {
        return XMPermissionUtil.hasPermissions(context, Manifest.permission.READ_CONTACTS) ? OPEN : CLOSE;
    }

    public static String getFloatWindowPermission(Context context) {
        // Unlike the plain permission checks, this may query content providers or use reflection,
        // depending on the device.
        return FloatWindowPermissionUtil.checkFloatPermission(context) ? OPEN : CLOSE;
    }

    public static String getAppUsagePermission(Context context) {
        return XMAppToolUtil.isAppUsageAccess(context) ? OPEN : CLOSE;
    }

    public static String getIgnoreBatteryOptimization(Context context) {
        return XMAppToolUtil.ignoreBatteryOptimization(context) ? OPEN : CLOSE;
    }

    /**
     * The catch covers the whole block, so if one put throws, the keys added before it stay and
     * the later ones are missing. Example output:
     * {"notification":"1","location":"0",...,"batteryOpt":"0"}.
     */
    public static String getPermissionJsonParam(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("notification", getNotificationPermission(context));//通知权限
            jsonObject.put("location", getLocationPermission(context));//定位权限
            jsonObject.put("locationSys", getLocationEnable(context));//系统定位是否开启
            jsonObject.put("storage", getStoragePermission(context));//存储权限
            jsonObject.put("device", getDevicePermission(context));//设备
            jsonObject.put("photo", getPhotoPermission(context));//照片权限
            jsonObject.put("contact", getContactPermission(context));//通讯录权限
            jsonObject.put("floatWindow", getFloatWindowPermission(context));//悬浮窗权限
            jsonObject.put("appUsage", getAppUsagePermission(context));//查看应用权限
            jsonObject.put("batteryOpt", getIgnoreBatteryOptimization(context));//忽略电池优化
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
