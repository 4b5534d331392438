// Stand-in for the Sigmob ad SDK (com.sigmob.windad), an ad service that can't be had here:
// the splash ad, its request and callbacks. loadAdOnly() answers on the main thread: loaded,
// or failed when the placement id is empty; showAd puts a plain view into the container,
// presents it and, on the main thread, closes it.
package com.sigmob.windad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

public class Splash {

    public interface WindSplashADListener {
        void onSplashAdSuccessLoad();

        void onSplashAdFailToLoad(WindAdError error, String placementId);

        void onSplashAdSuccessPresent();

        void onSplashAdClicked();

        void onSplashClosed();
    }

    public static class WindSplashAdRequest {
        final String placementId;

        public WindSplashAdRequest(String placementId, String userId, Object options) {
            this.placementId = placementId;
        }

        public void setDisableAutoHideAd(boolean disable) {
        }

        public void setFetchDelay(int seconds) {
        }
    }

    public static class WindSplashAD {
        private final Activity activity;
        private final String placementId;
        private final WindSplashADListener listener;

        public WindSplashAD(Activity activity, WindSplashAdRequest request, WindSplashADListener listener) {
            this.activity = activity;
            this.placementId = request.placementId;
            this.listener = listener;
        }

        public void loadAdOnly() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(placementId)) {
                        listener.onSplashAdFailToLoad(new WindAdError(600100, "placement id is empty"), placementId);
                    } else {
                        listener.onSplashAdSuccessLoad();
                    }
                }
            });
        }

        public void showAd(ViewGroup container) {
            container.addView(new View(activity));
            listener.onSplashAdSuccessPresent();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onSplashClosed();
                }
            });
        }
    }
}
