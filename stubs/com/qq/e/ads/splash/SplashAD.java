// Stand-in for the GDT ad SDK's splash ad (an ad service, not rebuilt here). fetchAdOnly answers
// on the main thread with onADLoaded (expiring after the fetch timeout), or onNoAD when the
// placement id is empty. showAd puts a plain view into the container, presents and exposes the ad,
// then counts its five seconds down on the main loop's clock (a tick each second, with the
// milliseconds left) and dismisses it once at the end.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private static final long SHOW_MILLIS = 5000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String posId;
    private final SplashADListener listener;
    private final int fetchDelay;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    public void fetchAdOnly() {
        main.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(1, "empty placement id"));
                return;
            }
            listener.onADLoaded(System.currentTimeMillis() + fetchDelay);
        });
    }

    public void showAd(ViewGroup container) {
        container.addView(new View(container.getContext()));
        main.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
            countDown(SHOW_MILLIS);
        });
    }

    private void countDown(long left) {
        if (left <= 0) {
            listener.onADDismissed();
            return;
        }
        listener.onADTick(left);
        main.postDelayed(() -> countDown(left - 1000), 1000);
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
