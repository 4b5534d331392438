// Stand-in for the Umeng union ad SDK: its ad API (feed and interstitial loads, see
// UMUnionSdk.deliver) and listener types.
package com.umeng.union.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.umeng.union.UMNativeAD;
import com.umeng.union.UMUnionSdk;

/**
 * Imitates the union ad API: feed and interstitial loads build a new ad locally and hand it to
 * UMUnionSdk.deliver instead of asking the ad service, and the activity argument is ignored.
 */
public class UMUnionApi {

    public void loadFeedAd(AdLoadListener<UMNativeAD> listener) {
        UMUnionSdk.deliver(AdType.FEED, listener, new UMNativeAD());
    }

    public void loadInterstitialAd(Activity activity, AdLoadListener<AdDisplay> listener) {
        UMUnionSdk.deliver(AdType.INTERSTITIAL, listener, new AdDisplay());
    }

    public enum AdType {
        NATIVE_BANNER, FEED, INTERSTITIAL, SPLASH
    }

    public interface AdLoadListener<T> {
        void onSuccess(AdType type, T ad);

        void onFailure(AdType type, String message);
    }

    public interface AdEventListener {
        void onExposed();

        void onClicked(View view);

        void onError(int code, String message);
    }

    public interface AdCloseListener {
        void onClosed(AdType type);
    }

    public interface SplashAdListener {
        void onExposed();

        void onClicked(View view);

        void onError(int code, String message);

        void onDismissed();
    }

    /** An interstitial: show reports it exposed, then closed, on the main thread. */
    public static class AdDisplay {
        private AdEventListener eventListener;
        private AdCloseListener closeListener;

        /**
         * A fixed price here, where the real interstitial reports the price of the served ad.
         */
        public int getPrice() {
            return 100;
        }

        public void setAdEventListener(AdEventListener listener) {
            eventListener = listener;
        }

        public void setAdCloseListener(AdCloseListener listener) {
            closeListener = listener;
        }

        public void show(Activity activity) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (eventListener != null) {
                        eventListener.onExposed();
                    }
                    // Closed later, as a viewer would: after what the exposure set off.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (closeListener != null) {
                                closeListener.onClosed(AdType.INTERSTITIAL);
                            }
                        }
                    });
                }
            });
        }
    }
}
