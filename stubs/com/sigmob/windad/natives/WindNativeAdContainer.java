// Stand-in for the Sigmob ad SDK (com.sigmob.windad), an ad service that can't be had here:
// the container a native ad's views go in (a plain frame).
package com.sigmob.windad.natives;

import android.content.Context;
import android.widget.FrameLayout;

public class WindNativeAdContainer extends FrameLayout {

    public WindNativeAdContainer(Context context) {
        super(context);
    }
}
