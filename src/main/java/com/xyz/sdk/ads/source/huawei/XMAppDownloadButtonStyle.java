/*
 * Extends the Huawei download button style so that the same background and text color can be
 * applied to its normal, processing and installing states in one call.
 */
package com.xyz.sdk.ads.source.huawei;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;

import com.huawei.openalliance.ad.views.AppDownloadButtonStyle;

/**
 * Description: app下载按钮样式
 */
public class XMAppDownloadButtonStyle extends AppDownloadButtonStyle {

    public XMAppDownloadButtonStyle(Context context) {
        super(context);
    }

    /**
     * The same Drawable instance is set on all three states, so they share it rather than each
     * getting a copy.
     */
    public void applyColor(Drawable background, @ColorInt int fontColor) {
        normalStyle.setBackground(background);
        normalStyle.setTextColor(fontColor);

        processingStyle.setBackground(background);
        processingStyle.setTextColor(fontColor);

        installingStyle.setBackground(background);
        installingStyle.setTextColor(fontColor);

    }
}
