package com.eldafen.nog_sdk.notchlib;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.ArrayList;

import dralavan.nog_sdk_for.dralavan.nog_sdk_this.dralavan_2;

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
    public void getNotchInfo(Activity activity, final dralavan_2.dralavan_3 listener) {
        final View decor = activity.getWindow().getDecorView();
        decor.post(() -> {
            dralavan_2.nog_sdk_if info = new dralavan_2.nog_sdk_if();
            info.nog_sdk_if = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowInsets insets = decor.getRootWindowInsets();
                DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
                if (cutout != null) {
                    info.nog_sdk_if.addAll(cutout.getBoundingRects());
                }
            }
            info.dralavan = !info.nog_sdk_if.isEmpty();
            listener.dralavan(info);
        });
    }
}
