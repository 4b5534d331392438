// Stand-in for the Umeng union ad SDK: the view a native video ad plays in (the stand-in's ads
// are images, so it stays empty).
package com.umeng.union.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class UMVideoView extends FrameLayout {
    public UMVideoView(Context context) {
        super(context);
    }
}
