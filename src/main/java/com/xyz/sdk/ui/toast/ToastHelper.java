/*
 * Shows a short text message and chooses how by device state. When notifications are enabled, or
 * the device model equals oppoModel, it uses the shared XYZPrimaryToast. Otherwise it draws a
 * ToastWindow on the given Activity or, for any other context, on the top activity, and shows
 * nothing if there is none. showOnMainThread reposts to the main looper when called from another
 * thread. Any Exception while showing is printed and swallowed.
 */
package com.xyz.sdk.ui.toast;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.ui.toast.window.ToastWindow;
import com.xyz.sdk.e.utils.INotificationUtils;

public class ToastHelper {

    public static final String oppoModel = "OPPO R11";

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Looked up once when the class initializes, not on each call.
     */
    public static INotificationUtils notificationUtils = CM.use(INotificationUtils.class);


    /**
     * 显示toast提示
     */
    public static void show2(Context context, String text, int seconds) {
            showToast(context, text, seconds);
    }

    public static void showOnMainThread(final Context context,
            final String text, final int seconds) {
        if (isMainThread()) {
            showToast(context, text, seconds);
        } else {
            // The posted Runnable calls show2, which goes straight to showToast without checking
            // the thread again.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    show2(context, text, seconds);
                }

            });
        }
    }

    public static void showToast(Context context, String text, int seconds) {
        try {
            if (isNotificationEnabled(context) || isOppoR11()) {
                XYZPrimaryToast.makeText(context, text, seconds).show();
            } else {
                if (context instanceof Activity) {
                    ToastWindow.makeText(context, text, seconds).show();
                } else {
                    Activity activity = CM.use(IActivityLifecycleObservable.class).topActivity();
                    if (activity != null) {
                        ToastWindow.makeText(activity, text, seconds).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        return notificationUtils.isEnabled(context);
    }

    public static boolean isMainThread() {
        // Compares the main looper with the calling thread's looper; a thread without a looper
        // gets null and so counts as not main.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * OPPO R11特殊机型处理
     */
    public static boolean isOppoR11() {
        if (oppoModel.equals(Build.MODEL)) {
            return true;
        }
        return false;
    }
}
