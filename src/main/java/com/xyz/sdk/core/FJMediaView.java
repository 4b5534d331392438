/*
 * A FrameLayout with no behaviour of its own, usable as a distinct view type. Its three
 * constructors match FrameLayout's, so it can be created in code or inflated from XML with
 * attributes and a default style.
 */
package com.xyz.sdk.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FJMediaView extends FrameLayout {
    public FJMediaView(@NonNull Context context) {
        super(context);
    }

    public FJMediaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FJMediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
