// Stand-in for the Huawei SDK's splash view (see com.huawei.openalliance.ad.inter.HiAd): load
// gives loaded and shown, then, after the ad's seconds on the main loop's clock, one dismissed;
// or failed. A click on the view while shown goes to the action listener.
package com.huawei.openalliance.ad.views;

import android.app.Activity;
import android.widget.FrameLayout;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.listeners.AdActionListener;
import com.huawei.openalliance.ad.inter.listeners.AdListener;

public class PPSSplashView extends FrameLayout {
    static final long SHOW_MILLIS = 5000;

    private AdSlotParam param;
    private AdListener listener;
    private AdActionListener actionListener;

    private boolean showing;

    public PPSSplashView(Activity activity) {
        super(activity);
        setOnClickListener(v -> {
            if (showing && actionListener != null) {
                actionListener.onAdClick();
            }
        });
    }

    public void setAdSlotParam(AdSlotParam param) { this.param = param; }
    public void setAdListener(AdListener listener) { this.listener = listener; }
    public void setAdActionListener(AdActionListener listener) { this.actionListener = listener; }
    public void setAudioFocusType(int type) { }

    public void loadAd() {
        int error = param == null || param.adIds.isEmpty() ? HiAd.ERROR_NO_AD_ID : 0;
        if (param != null) {
            for (String id : param.adIds) {
                error = Math.max(error, HiAd.refusal(id));
            }
        }
        final int code = error;
        HiAd.post(() -> {
            if (code != 0) {
                listener.onAdFailedToLoad(code);
                return;
            }
            listener.onAdLoaded();
            showing = true;
            if (actionListener != null) {
                actionListener.onAdShowed();
            }
            HiAd.postDelayed(() -> {
                showing = false;
                listener.onAdDismissed();
            }, SHOW_MILLIS);
        });
    }
}
