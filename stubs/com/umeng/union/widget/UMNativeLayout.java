// Stand-in for the Umeng union ad SDK: the layout a native ad is bound in.
package com.umeng.union.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class UMNativeLayout extends FrameLayout {
    public UMNativeLayout(Context context) {
        super(context);
    }
}
