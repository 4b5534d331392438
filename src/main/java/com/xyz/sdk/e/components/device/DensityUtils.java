/*
 * Converts between dp, sp and pixels using the display metrics, and reports screen size and
 * density, caching size and density in instance fields after the first non-zero read. screenWidth
 * and screenHeight fill both size caches at once, so whichever runs first decides what both return
 * afterwards. screenHeight measures with real metrics on API 17 and later, which include system
 * bars, while screenWidth uses the default metrics. isBigScreen builds on both.
 */
package com.xyz.sdk.e.components.device;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.xyz.sdk.e.utils.IDensityUtils;

public class DensityUtils implements IDensityUtils {

  public int screenWidthCache, screenHeightCache;
  public float densityCache;
  public int densityDpiCache;

  @Override
  public int dp2px(Context context, float dpValue) {
    final float scale = context.getResources().getDisplayMetrics().densityDpi / 160f;
    // Adding 0.5 before the int cast rounds to nearest; e.g. 10 dp at 420 dpi gives scale 2.625,
    // so 26.25 plus 0.5 is 26.75, cast to 26.
    return (int) (dpValue * scale + 0.5f);
  }

  @Override
  public float px2dp(Context context, int pxValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    // The value is rounded to a whole number before being widened back to float.
    return (int) (pxValue / scale + 0.5);
  }

  @Override
  public int sp2px(Context context, float spValue) {
    final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
    return (int) (spValue * fontScale + 0.5);
  }

  @Override
  public int screenWidth(Context context) {
    // A value of zero or less means the size has not been measured yet.
    if (screenWidthCache <= 0) {
      DisplayMetrics dm = new DisplayMetrics();
      WindowManager manager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
      manager.getDefaultDisplay().getMetrics(dm);
      screenWidthCache = dm.widthPixels;
      screenHeightCache = dm.heightPixels;
    }

    return screenWidthCache;
  }

  @Override
  public int screenHeight(Context context) {
    if (screenHeightCache <= 0) {
      DisplayMetrics dm = new DisplayMetrics();
      WindowManager manager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
      // getRealMetrics exists only from API 17, so older devices fall back to getMetrics.
      if (Build.VERSION.SDK_INT >= 17) {
        manager.getDefaultDisplay().getRealMetrics(dm);
      } else {
        manager.getDefaultDisplay().getMetrics(dm);
      }
      screenWidthCache = dm.widthPixels;
      screenHeightCache = dm.heightPixels;
    }

    return screenHeightCache;
  }

  @Override
  public float dip(Context context) {
    if (densityCache > 0) {
      return densityCache;
    }

    DisplayMetrics dm =
        new DisplayMetrics();
    dm = context.getResources().getDisplayMetrics();
    densityCache = dm.density;
    return densityCache;
  }

  @Override
  public int density(Context context) {
    if (densityDpiCache > 0) {
      return densityDpiCache;
    }

    DisplayMetrics dm =
        new DisplayMetrics();
    dm = context.getResources().getDisplayMetrics();
    densityDpiCache = dm.densityDpi;
    return densityDpiCache;
  }

  @Override
  public boolean isBigScreen(Context ctx) {
    int screenHeight = screenHeight(ctx);
    int screenWidth = screenWidth(ctx);

    // Both limits apply to the current orientation, since the cached pixel sizes are taken as the
    // screen is held.
    if (screenHeight >= 1280 && screenWidth >= 720) {
      return true;
    }

    return false;
  }
}
