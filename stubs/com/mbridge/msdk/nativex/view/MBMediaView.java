// Stand-in for the Mintegral ad SDK (com.mbridge.msdk), an ad service that can't be had here:
// the view a native campaign's media plays in (a plain frame here).
package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.Campaign;

public class MBMediaView extends FrameLayout {

    public MBMediaView(Context context) {
        super(context);
    }

    public void setNativeAd(Campaign campaign) {
    }
}
