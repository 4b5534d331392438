// Stand-in for the Huawei SDK's native ad container (see com.huawei.openalliance.ad.inter.HiAd):
// once an ad is registered and the view is attached to a window it reports the impression, and
// clicks on the registered views report the click.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AppDownloadButton;
import com.huawei.openalliance.ad.inter.data.INativeAd;

import java.util.List;

public class PPSNativeView extends FrameLayout {
    private INativeAd ad;
    private OnNativeAdClickListener clickListener;
    private a impressionListener;

    public interface OnNativeAdClickListener {
        void onClick(View view);
    }

    /** Impression callback. */
    public interface a {
        void Code();
    }

    public PPSNativeView(Context context) {
        super(context);
    }

    public void setOnNativeAdClickListener(OnNativeAdClickListener listener) { this.clickListener = listener; }
    public void setOnNativeAdImpressionListener(a listener) { this.impressionListener = listener; }

    public boolean register(INativeAd ad) {
        this.ad = ad;
        if (isAttachedToWindow()) {
            onAttachedToWindow();
        }
        return true;
    }

    public void register(INativeAd ad, List<View> clickViews) {
        register(ad);
        for (View v : clickViews) {
            v.setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            });
        }
    }

    public void register(INativeAd ad, List<View> clickViews, NativeVideoView videoView) {
        register(ad, clickViews);
    }

    public boolean register(AppDownloadButton button) {
        return ad != null && ad.getAppInfo() != null;
    }

    public void onClose() {
        ad = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ad != null && impressionListener != null) {
            impressionListener.Code();
        }
    }
}
