/*
 * Rendering options read by FJDisplayTools and the image cells: supported media styles, full-area
 * click, image scale, corners and ratio, label style, and where to attach the material.
 */
package com.xyz.sdk.e.display;

import android.app.Dialog;
import android.content.Context;

public class MaterialViewSpec {

    // Begin Common

    public boolean supportFullAreaClick;
    public int scaleType;
    public int labelStyle;
    public float radiusDp;

    public float ratio;

    /**
     * Media styles the layout can show; null is treated as style 8 only.
     */
    public int[] mSupportStyles;
    public Context context;

    /**
     * When set, the material is attached to this dialog, and context is not used for attaching.
     */
    public Dialog dialog;

    // End Common

    public float[] radiusDpArray;

    public float videoRatio;

    public int style;

    // scaleType
    public static final int SCALE_TYPE_AUTO_SIZE = 0;
    public static final int SCALE_TYPE_FITXY = 1;
    public static final int SCALE_TYPE_FIT_CENTER = 2;

    // labelStyle
    public static final int LABEL_STYLE_RECT = 0;
    public static final int LABEL_STYLE_ROUND = 1;

}
