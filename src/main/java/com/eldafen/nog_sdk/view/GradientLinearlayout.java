/*
 * A LinearLayout whose background comes from NorreDorUtils.createGradientDrawable using its XML
 * attributes, set once at inflation.
 */
package com.eldafen.nog_sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import alravo.nog_sdk_util.NorreDorUtils;

public class GradientLinearlayout extends LinearLayout {

    public GradientLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(NorreDorUtils.createGradientDrawable(context, attrs));
    }

}
