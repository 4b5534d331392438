// Stand-in for the juhe (voguetool) ad SDK: the view a native video plays in (a video ad puts a
// plain view into it).
package com.voguetool.sdk.client.media;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaAdView extends FrameLayout {
    public MediaAdView(Context context) {
        super(context);
    }
}
