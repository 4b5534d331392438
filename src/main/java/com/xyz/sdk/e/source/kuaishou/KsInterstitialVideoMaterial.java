/*
 * Wraps a loaded Ks full-screen video ad as an interstitial material and adds a backup close
 * notice. Static state holds the listener of the ad last shown and a flag so that one activity
 * lifecycle callback is registered, on the first construction. show stores the caller's listener
 * in that static slot, counts an exposure, and forwards three events to both the base callback and
 * the caller: click, video start as show, and page dismiss as close. If one of four SDK activities
 * is destroyed while the slot is still set, the lifecycle callback sends onAdClose itself and
 * clears the slot.
 */
package com.xyz.sdk.e.source.kuaishou;

import android.app.Activity;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.xyz.sdk.e.common.ActivityLifecycleCallback;
import com.xyz.sdk.e.common.ActivityLifecycleCallbackAdapter;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.mediation.source.WrappedInterstitialMaterial;

public class KsInterstitialVideoMaterial extends WrappedInterstitialMaterial {
    public KsFullScreenVideoAd fullScreenAd;

    public KsInterstitialVideoMaterial(KsFullScreenVideoAd fullScreenAd) {
        super(KsSplashConverter.convert(fullScreenAd));
        this.fullScreenAd = fullScreenAd;
        // The flag is checked in the constructor, so three wrappers built in a row still add the
        // callback only once.
        if (!registered) {
            registered = true;
            lifecycleObservable.addActivityLifecycleCallback(lifecycleCallback);
        }
    }

    public static boolean registered;

    /**
     * The observable is looked up when the class initializes, before any constructor reads it.
     */
    public static IActivityLifecycleObservable lifecycleObservable = CM.use(IActivityLifecycleObservable.class);

    /**
     * A single slot is shared by all instances, so showing a second ad replaces the first ad's
     * listener.
     */
    public static IInterstitialListener listener;

    public static final ActivityLifecycleCallback lifecycleCallback = new ActivityLifecycleCallbackAdapter() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            // Activities are matched by simple class name against four fixed names. Any other
            // destroyed activity is ignored.
            String className = activity.getClass().getSimpleName();
            if ("KsFullScreenVideoActivity".equals(className) ||
                    "KsFullScreenLandScapeVideoActivity".equals(className) ||
                    "KsFullScreenLandScapeVideoCompatActivity".equals(className) ||
                    "KsFullScreenVideoCompatActivity".equals(className)) {
                if (getListener() != null) {
                    // 用户侧没有接收到onAdClose()回调
                    IInterstitialListener listener = getListener();
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }
                // The slot is cleared whenever one of these activities is destroyed, so a later
                // destroy sends no further close.
                setListener(null);
            }
        }
    };

    /**
     * Returns its argument. The callers here do not use the result.
     */
    public static IInterstitialListener setListener(IInterstitialListener listener) {
        KsInterstitialVideoMaterial.listener = listener;
        return listener;
    }

    public static IInterstitialListener getListener() {
        return listener;
    }

    @Override
    public String getECPMLevel() {
        return fullScreenAd.getECPM() + "";
    }

    @Override
    public void onBiddingWin(int ecpm) {
        fullScreenAd.setBidEcpm(ecpm);
        setFirstEcpm(ecpm);
    }

    @Override
    public void show(Activity activity, final IInterstitialListener interstitialListener) {
        // The listener is stored before display, so the lifecycle callback can still close it if
        // the activity is destroyed while the slot is set.
        setListener(interstitialListener);
        increaseExposedCount();
        final IInteractionCallback callback = getInteractionListener();
        fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (callback != null) {
                    callback.onAdClick();
                }
                if (interstitialListener != null) {
                    interstitialListener.onAdClick();
                }
            }

            // This is the normal close path. It notifies both listeners and then clears the static
            // slot.
            @Override
            public void onPageDismiss() {
                if (callback != null) {
                    callback.onAdClose();
                }
                if (interstitialListener != null) {
                    interstitialListener.onAdClose();
                }
                // Clearing the slot after the close keeps the activity-destroyed callback from
                // sending a second onAdClose for this show.
                setListener(null);
            }

            @Override
            public void onVideoPlayError(int code, int extra) {

            }

            @Override
            public void onVideoPlayEnd() {

            }

            // Video start is the event reported as an ad show, because this listener has no
            // separate show callback.
            @Override
            public void onVideoPlayStart() {
                if (callback != null) {
                    callback.onAdShow();
                }
                if (interstitialListener != null) {
                    interstitialListener.onAdShow();
                }
            }

            @Override
            public void onSkippedVideo() {

            }
        });
        // Null is passed as the play config.
        fullScreenAd.showFullScreenVideoAd(activity, null);
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public boolean isDownload() {
        return false;
    }
}
