/*
 * Static helpers for SDK views and values: blank checks, density-based pixel conversion, expiry
 * from minutes to milliseconds, resource ids looked up by name in the context's own package, view
 * setters built on those lookups, recursive collection of child views, lenient int parsing and
 * null-aware isEmpty overloads. Lookups answer 0 on bad input or a missing resource, and the
 * setters then do nothing.
 */
package com.eldafen.nog_sdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class Utils {

    /**
     * True for null, empty or whitespace-only text, or the word null in any case after trimming,
     * e.g. " NULL " gives true.
     */
    public static boolean trimToEmptyNull(String str) {
        return isEmpty(str) || isEmpty(str.trim()) || str.trim().toLowerCase().equals("null");
    }

    public static boolean trimToEmpty(String str) {
        return isEmpty(str) || isEmpty(str.trim());
    }

    /**
     * Adds 0.5 before truncating in order to round to nearest, e.g. 9 sp at scaledDensity 1.5
     * gives 13.5 + 0.5 = 14.
     */
    public static int sp2pxNew(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }


    /**
     * Same rounding with density, e.g. 3 dip at 2.75 gives 8.25 + 0.5, truncated to 8.
     */
    public static int dip2px(Context context, int dip) {
        // 取得相应设备的像素密度
        float scale = context.getResources().getDisplayMetrics().density;
        // 四舍五入
        return (int) (dip * scale + 0.5);
    }

    /**
     * Treats expire as whole minutes: "5" gives 300000 ms, and empty or non-numeric text gives 0.
     */
    public static long getExpireTime(String expire) {
        if (TextUtils.isEmpty(expire)) return 0;
        return toInt(expire) * 60 * 1000L;
    }


    /**
     * 根据名称获取drawable资源id
     */
    public static int getDrawableResId(Context context, String name) {
        // getIdentifier answers 0 when no drawable has that name, the same value returned for a
        // null context or a blank name.
        if (isEmpty(context)) return 0;

        if (trimToEmptyNull(name)) return 0;

        int resId = 0;

        try {
            resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName()); //获取资源属性
        } catch (Exception e) {
            e.printStackTrace();

        }
        return resId;
    }

    public static int getIdRes(Context context, String name) {
        if (isEmpty(context) || trimToEmptyNull(name)) return 0;
        int resId = 0;
        try {
            resId = context.getResources().getIdentifier(name, "id", context.getPackageName()); //获取资源属性
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    public static int getMipmapResId(Context context, String name) {
        if (isEmpty(context) || trimToEmptyNull(name)) return 0;
        int resId = 0;
        try {
            resId = context.getResources().getIdentifier(name, "mipmap", context.getPackageName()); //获取资源属性
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    /**
     * Does nothing when any input is missing or the drawable name resolves to 0.
     */
    public static void setViewBackgroundResource(Context context, View view, String name) {
        if (Utils.isEmpty(context) || isEmpty(view) || trimToEmptyNull(name)) {
            return;
        }

        try {
            int resId = getDrawableResId(context, name);
            if (resId == 0) return;
            view.setBackgroundResource(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * colorResId goes straight to setBackgroundColor, which takes a packed ARGB color value, not a
     * resource id.
     */
    public static void setViewBackgroundColor(View view, int colorResId) {
        if (isEmpty(view)) return;
        try {
            view.setBackgroundColor(colorResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setImageViewResource(Context context, ImageView img, String name) {
        if (Utils.isEmpty(context) || isEmpty(img) || trimToEmptyNull(name)) {
            return;
        }

        try {
            int resId = getDrawableResId(context, name);
            if (resId == 0) return;
            img.setImageResource(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first: each child is followed by all of its descendants, and the root itself is left
     * out. A null or non-ViewGroup root gives an empty list, e.g. root{A{A1},B} gives [A, A1, B].
     */
    public static List<View> getViews(View rootView) {
        List<View> childViews = new ArrayList<View>();
        if (rootView != null) {
            if (rootView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) rootView;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View view = viewGroup.getChildAt(i);
                    childViews.add(view);
                    List<View> currentChildViews = getViews(view);
                    if (!isEmpty(currentChildViews)) {
                        childViews.addAll(currentChildViews);
                    }
                }
            }
        }
        return childViews;
    }

    public static int toInt(String str) {
        return toInt(str, 0);
    }

    /**
     * string转int
     */
    public static int toInt(String str, int defaultValue) {
        // Null or unparseable text gives defaultValue. parseInt does not trim, so "12" gives 12,
        // but " 12" and "1.5" give the default.
        if (null == str) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Returns false if either side is null, even when both are.
     */
    public static boolean equals(String s1, String s2) {
        if (s1 == null || s2 == null) return false;
        return s1.equals(s2);
    }


    /**
     * Only checks for null. Calls whose static type is a CharSequence, array, Collection or Map
     * pick the overloads below, which also treat a length or size of 0 as empty.
     */
    public static boolean isEmpty(Object obj) {
        return obj == null;
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() <= 0;
    }

    public static boolean isEmpty(Object[] objs) {
        return objs == null || objs.length <= 0;
    }

    public static boolean isEmpty(int[] is) {
        return is == null || is.length <= 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }
}
