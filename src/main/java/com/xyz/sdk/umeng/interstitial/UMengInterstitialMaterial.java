/*
 * Wraps one loaded interstitial ad display as a mediation interstitial material. The constructor
 * builds the shared ad info through UMengInterstitialFactory. show registers close and event
 * listeners on the display before asking it to show. Exposure and click events then reach both the
 * material's interaction callback and the caller's listener. The price comes from the display, and
 * expiry uses a 30-minute window on the elapsed-time clock.
 */
package com.xyz.sdk.umeng.interstitial;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

import com.umeng.union.api.UMUnionApi;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.mediation.source.WrappedInterstitialMaterial;
import com.xyz.sdk.e.utils.IHandlerUtils;

import java.lang.ref.WeakReference;

public class UMengInterstitialMaterial extends WrappedInterstitialMaterial {
    public WeakReference<Activity> activityRef;

    public final long expireMillis4 = 30 * 60 * 1000;

    public IHandlerUtils handlerUtils = CM.use(IHandlerUtils.class);

    public UMUnionApi.AdDisplay adDisplay;


    public UMengInterstitialMaterial(UMUnionApi.AdDisplay adDisplay) {
        super(UMengInterstitialFactory.toMaterial(adDisplay));
        // adDisplay is assigned only after super returns, so it is still null while the superclass
        // constructor runs.
        this.adDisplay = adDisplay;
    }

    /**
     * Returns the given material's handlerUtils; the event listeners in show use it to post their
     * callbacks.
     */
    public static IHandlerUtils setAdListener(UMengInterstitialMaterial the) {
        return the.handlerUtils;
    }

    @Override
    public String getECPMLevel() {
        return String.valueOf(adDisplay.getPrice());
    }

    @Override
    public boolean isExpired() {
        // Expired once more than 30 × 60 × 1000 = 1,800,000 ms have passed since createTime:
        // 1,800,001 ms later gives true, exactly 1,800,000 gives false.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        return elapsedRealtime - createTime > expireMillis4;
    }

    @Override
    public void show(Activity activity, final IInterstitialListener adListener) {
        // The exposure count rises as soon as show is called, before the display reports any
        // exposure.
        increaseExposedCount();
        this.activityRef = new WeakReference<>(activity);
        // Close is forwarded directly on whatever thread calls onClosed, unlike exposure and
        // click, which are posted through handlerUtils.
        adDisplay.setAdCloseListener(new UMUnionApi.AdCloseListener() {
            @Override
            public void onClosed(UMUnionApi.AdType adType) {
                if (adListener != null)
                    adListener.onAdClose();
            }
        });
        adDisplay.setAdEventListener(new UMUnionApi.AdEventListener() {
            @Override
            public void onExposed() {
                setAdListener(UMengInterstitialMaterial.this).post(new Runnable() {
                    @Override
                    public void run() {
                        // The material's own interaction callback is notified before the caller's
                        // listener, and either one may be null.
                        IInteractionCallback callback = getInteractionListener();
                        if (null != callback)
                            callback.onAdShow();
                        if (adListener != null)
                            adListener.onAdShow();
                    }
                });
            }

            @Override
            public void onClicked(View view) {
                setAdListener(UMengInterstitialMaterial.this).post(new Runnable() {
                    @Override
                    public void run() {
                        IInteractionCallback callback = getInteractionListener();
                        if (null != callback)
                            callback.onAdClick();
                        if (adListener != null)
                            adListener.onAdClick();
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
        // Both listeners are registered before the display is shown, so events raised by show
        // reach them.
        adDisplay.show(activity);

    }

    @Override
    public int getMaterialType() {
        return 3;
    }

    @Override
    public boolean isDownload() {
        return false;
    }
}
