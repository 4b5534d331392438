/*
 * Contract for screen metrics of a context: dp, sp and px conversions, screen width and height,
 * and density values.
 */
package com.xyz.sdk.e.utils;

import android.content.Context;

public interface IDensityUtils {

    int dp2px(Context context, float dpValue);

    float px2dp(Context context, int pxValue);

    int sp2px(Context context, float spValue);

    int screenWidth(Context context);

    int screenHeight(Context context);

    float dip(Context context);

    int density(Context context);

    boolean isBigScreen(Context context);
}
