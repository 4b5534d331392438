/*
 * Decides whether the app may draw floating windows. checkFloatPermission first tests the
 * manufacturer with isViVo. On matching devices it queries two content providers in turn, with
 * getFloatPermissionStatus falling back to getVivoFloatPermissionStatus, and it treats mode 0 as
 * granted. Other devices use Settings.canDrawOverlays on M and above, the reflective checkOp in
 * getAppOps on KitKat through L, and assume the permission is granted below KitKat. Caught errors
 * are logged and read as not granted.
 */
package com.xm.xmcommon.business.permission;

import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

public class FloatWindowPermissionUtil {

    public static boolean checkFloatPermission(Context context) {
        try {
            if (isViVo()) {
                // Only a provider mode of exactly 0 counts as granted. The fallback default of 1
                // and any query exception both end as false.
                int status = -1;
                try {
                    status = getFloatPermissionStatus(context);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                if (status == 0) {
                    return true;
                }
                return false;
            }
            // For example, API 23 or newer uses canDrawOverlays, and an exception there gives
            // false. API 19–22 use app ops. Below 19 the answer is true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean result = false;
                try {
                    result = Settings.canDrawOverlays(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return getAppOps(context);
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Calls checkOp(int, int, String) on the app ops service by reflection, passing the calling
     * uid and this package. The result is true only when the returned mode equals MODE_ALLOWED. A
     * missing service or any reflection failure gives false.
     */
    public static boolean getAppOps(Context context) {
        try {
            Object object = context.getSystemService("appops");
            if (object == null) {
                return false;
            }
            Class localClass = object.getClass();
            Class[] arrayOfClass = new Class[3];
            arrayOfClass[0] = Integer.TYPE;
            arrayOfClass[1] = Integer.TYPE;
            arrayOfClass[2] = String.class;
            Method method = localClass.getMethod("checkOp", arrayOfClass);
            if (method == null) {
                return false;
            }
            Object[] arrayOfObject = new Object[3];
            arrayOfObject[0] = Integer.valueOf(24);
            // Outside an incoming binder call, getCallingUid returns this process's own uid.
            arrayOfObject[1] = Integer.valueOf(Binder.getCallingUid());
            arrayOfObject[2] = context.getPackageName();
            int m = (Integer) method.invoke(object, arrayOfObject);
            if (m == AppOpsManager.MODE_ALLOWED) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads this package's row from the first provider. If the provider returns no cursor or no
     * matching row, the result comes from getVivoFloatPermissionStatus instead.
     */
    public static int getFloatPermissionStatus(Context context) {
        String packageName = context.getPackageName();
        String data = "content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp";
        Uri uri =
                Uri.parse(data);
        String selection = "pkgname = ?";
        String[] selectionArgs = new String[]{packageName};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, selection, selectionArgs, null);
        // Any row found overwrites this; without a cursor or a row the method returns the
        // fallback's value instead.
        int result = -1;
        if (null != cursor) {
            cursor.getColumnNames();
            if (cursor.moveToFirst()) {
                // The status is the "currentlmode" column of the first row that matches the
                // package name.
                int currentlmode = cursor.getInt(cursor.getColumnIndex("currentlmode"));
                result = currentlmode;
            } else {
                // The cursor is closed here because this branch returns before the close further
                // down.
                cursor.close();
                return getVivoFloatPermissionStatus(context);
            }
            cursor.close();
        } else {
            return getVivoFloatPermissionStatus(context);
        }
        return result;
    }

    public static int getVivoFloatPermissionStatus(Context context) {
        // Starts at 1, so a missing provider or a missing row reads as not granted, because
        // checkFloatPermission wants 0.
        int result = 1;
        String packageName = context.getPackageName();
        String data = "content://com.vivo.permissionmanager.provider.permission/float_window_apps";
        Uri uri =
                Uri.parse(data);
        String selection = "pkgname = ?";
        String[] selectionArgs = new String[]{packageName};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, selection, selectionArgs, null);
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                int currentMode = cursor.getInt(cursor.getColumnIndex("currentmode"));
                result = currentMode;
            }
            cursor.close();
        }
        return result;
    }

    public static boolean isViVo() {
        try {
            // A case-insensitive substring match on Build.MANUFACTURER; an exception gives false.
            return Build.MANUFACTURER.toLowerCase().contains("vivo");
        } catch (Exception ignored) {
        }
        return false;
    }
}
