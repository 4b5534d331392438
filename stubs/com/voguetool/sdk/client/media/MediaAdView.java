// Stand-in for the juhe (voguetool) ad SDK: the view a native video plays in (the stand-in's ads
// are images, so it stays empty).
package com.voguetool.sdk.client.media;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaAdView extends FrameLayout {
    public MediaAdView(Context context) {
        super(context);
    }
}
