// Stand-in for the Huawei SDK's download button style (see com.huawei.openalliance.ad.inter.HiAd):
// a style per button state, which the stand-in's button does not draw.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class AppDownloadButtonStyle {
    protected Style normalStyle = new Style();
    protected Style processingStyle = new Style();
    protected Style installingStyle = new Style();

    public AppDownloadButtonStyle(Context context) {
    }

    public static class Style {
        public void setBackground(Drawable background) { }
        public void setTextColor(int color) { }
    }
}
