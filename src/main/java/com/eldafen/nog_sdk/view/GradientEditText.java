package com.eldafen.nog_sdk.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import sdkcore.common.SdkUtils;

public class GradientEditText extends AppCompatEditText {

    public GradientEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(SdkUtils.createGradientBackground(context, attrs));
    }

}
