package com.eldafen.nog_sdk.notchlib;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.ArrayList;

import dralavan.nog_sdk_for.dralavan.nog_sdk_this.NotchQuery;

/**
 * Notch (display cutout) of the screen the float ball moves on, from the platform's cutout API
 * (Android 9+); older systems report no notch.
 */
public class NotchScreenManager {

    public static final NotchScreenManager instance = new NotchScreenManager();

    public static NotchScreenManager getInstance() {
        return instance;
    }

    /** Lets the activity's window lay out into the notch area. */
    public void setDisplayInNotch(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }

    /** Answers with the notch rectangles once the window's insets are known. */
    public void getNotchInfo(Activity activity, final NotchQuery.NotchCallback listener) {
        final View decor = activity.getWindow().getDecorView();
        decor.post(() -> {
            NotchQuery.NotchInfo info = new NotchQuery.NotchInfo();
            info.notchRects = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowInsets insets = decor.getRootWindowInsets();
                DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
                if (cutout != null) {
                    info.notchRects.addAll(cutout.getBoundingRects());
                }
            }
            info.hasNotch = !info.notchRects.isEmpty();
            listener.onNotchInfo(info);
        });
    }
}
