// Stand-in for the Huawei SDK's app download button (see com.huawei.openalliance.ad.inter.HiAd): a
// plain button that takes its style without drawing it; the stand-in's ads download nothing.
package com.huawei.hms.ads;

import android.content.Context;
import android.widget.Button;

import com.huawei.openalliance.ad.views.AppDownloadButtonStyle;

public class AppDownloadButton extends Button {
    public AppDownloadButton(Context context) {
        super(context);
    }

    public void setAppDownloadButtonStyle(AppDownloadButtonStyle style) {
    }

    public void refreshStatus() {
    }
}
