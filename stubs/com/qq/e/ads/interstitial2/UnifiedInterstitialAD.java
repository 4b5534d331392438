// Stand-in for the GDT ad SDK's interstitial and full-screen video (an ad service, not rebuilt
// here). A load answers on the main thread: receive, then render success (or the video cached for
// the full-screen kind), or onNoAD when the placement id is empty. Showing opens, exposes and
// closes the ad at once on the main thread. An ad is valid from its load until it is shown.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean valid;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    private void load(boolean video) {
        main.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(1, "empty placement id"));
                return;
            }
            valid = true;
            listener.onADReceive();
            if (video) {
                listener.onVideoCached();
            } else {
                listener.onRenderSuccess();
            }
        });
    }

    public boolean isValid() {
        return valid;
    }

    public void show(Activity activity) {
        showFullScreenAD(activity);
    }

    public void showFullScreenAD(Activity activity) {
        if (!valid) {
            return;
        }
        valid = false;
        main.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            listener.onADClosed();
        });
    }

    /** No bid price: the level below gives the price. */
    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return "";
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }
}
