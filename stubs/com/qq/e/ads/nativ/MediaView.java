// Stand-in for the GDT ad SDK's video view of a self-render ad; NativeUnifiedADData.bindMediaView
// puts the (plain) video surface into it.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
