// Stand-in for the Umeng union ad SDK: the layout a native ad is bound in (it can be inflated from
// a layout file).
package com.umeng.union.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UMNativeLayout extends FrameLayout {
    public UMNativeLayout(Context context) {
        super(context);
    }

    public UMNativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
