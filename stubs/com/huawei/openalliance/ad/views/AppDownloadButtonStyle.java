// Stand-in for the Huawei SDK's download button style (see com.huawei.openalliance.ad.inter.HiAd):
// a background and text colour per button state.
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
        Drawable background;
        int textColor;

        public void setBackground(Drawable background) { this.background = background; }
        public void setTextColor(int color) { this.textColor = color; }
    }
}
