/*
 * Reports whether the app may post notifications, leaning toward yes: a missing
 * NotificationManager and any exception during the lookup both count as enabled.
 */
package com.xyz.sdk.e.components.device;

import android.app.NotificationManager;
import android.content.Context;

import com.xyz.sdk.e.utils.INotificationUtils;

public class NotificationUtilsImpl implements INotificationUtils {

    @Override
    public boolean isEnabled(Context context) {
        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            return nm == null || nm.areNotificationsEnabled();
        } catch (Exception e) {
            return true;
        }
    }
}
