/*
 * Checks a permission against this process's own pid and uid; a null context or permission yields
 * PERMISSION_DENIED without asking the system.
 */
package com.xyz.sdk.e.components.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import com.xyz.sdk.e.utils.IPermissionUtils;

public class PermissionUtilsImpl implements IPermissionUtils {

    @Override
    public int checkSelfPermission(Context context, String permission) {
        if (context == null || permission == null) {
            return PackageManager.PERMISSION_DENIED;
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
