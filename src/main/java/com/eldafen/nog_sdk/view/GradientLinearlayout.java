package com.eldafen.nog_sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import sdkcore.common.SdkUtils;

public class GradientLinearlayout extends LinearLayout {

    public GradientLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(SdkUtils.createGradientBackground(context, attrs));
    }

}
