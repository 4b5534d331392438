/*
 * A RelativeLayout whose background is built by NorreDorUtils.createGradientDrawable from its XML
 * attributes, and it can only be inflated.
 */
package com.eldafen.nog_sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import alravo.nog_sdk_util.NorreDorUtils;

public class GradientRelativeLayout extends RelativeLayout {

    public GradientRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(NorreDorUtils.createGradientDrawable(context, attrs));
    }

}
