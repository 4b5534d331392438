// Stand-in for the Hezan SDK's ad container view (see com.hezan.sdk.XMAdManager): a plain frame.
package com.hezan.sdk.view;

import android.content.Context;
import android.widget.FrameLayout;

public class XMContainer extends FrameLayout {
    public XMContainer(Context context) {
        super(context);
    }
}
