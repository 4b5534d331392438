/*
 * Activity and resource helpers: a liveness check for an activity, a search that unwraps a context
 * to find the activity behind it, and a color lookup through ContextCompat.
 */
package com.xyz.sdk.e.components.device;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.core.content.ContextCompat;

import com.xyz.sdk.e.utils.IUtils;

public class UtilsImpl implements IUtils {

    @Override
    public boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    @Override
    public Activity findActivity(Context context) {
        // Walks down the getBaseContext chain; an application context, or a chain that ends at a
        // non-wrapper, returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }
}
