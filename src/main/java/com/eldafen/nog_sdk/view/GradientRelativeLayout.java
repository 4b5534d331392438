package com.eldafen.nog_sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import sdkcore.common.SdkUtils;

public class GradientRelativeLayout extends RelativeLayout {

    public GradientRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(SdkUtils.createGradientBackground(context, attrs));
    }

}
