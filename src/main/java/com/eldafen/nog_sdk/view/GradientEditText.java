/*
 * An EditText whose background is built by NorreDorUtils.createGradientDrawable from its own XML
 * attributes; only the inflation constructor exists.
 */
package com.eldafen.nog_sdk.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import alravo.nog_sdk_util.NorreDorUtils;

public class GradientEditText extends AppCompatEditText {

    public GradientEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(NorreDorUtils.createGradientDrawable(context, attrs));
    }

}
