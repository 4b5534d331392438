// Stand-in for the Huawei SDK's banner view (see com.huawei.openalliance.ad.inter.HiAd): load
// gives loaded or failed; once loaded and attached to a window it reports itself shown, and a
// click reports the click.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;
import com.huawei.openalliance.ad.inter.listeners.c;

public class PPSBannerView extends FrameLayout {
    private String adId;
    private BannerAdListener listener;
    private c statusListener;
    private boolean loaded;

    public PPSBannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (statusListener != null) {
                statusListener.F();
            }
        });
    }

    public void setAdId(String adId) { this.adId = adId; }
    public void setBannerSize(BannerSize size) { }
    public void setBannerRefresh(long seconds) { }
    public void setAdListener(BannerAdListener listener) { this.listener = listener; }
    public void setOnBannerAdStatusTrackingListener(c listener) { this.statusListener = listener; }

    public void loadAd() {
        final int code = HiAd.refusal(adId);
        HiAd.post(() -> {
            if (code != 0) {
                listener.onAdFailedToLoad(code);
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && statusListener != null) {
            statusListener.a();
        }
    }
}
