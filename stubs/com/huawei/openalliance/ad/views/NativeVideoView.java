// Stand-in for the Huawei SDK's native video view (see com.huawei.openalliance.ad.inter.HiAd): a
// plain frame; the stand-in's ads have no video.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeVideoView extends FrameLayout {
    public NativeVideoView(Context context) {
        super(context);
    }
}
