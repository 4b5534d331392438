/*
 * Wraps a loaded full-screen video ad as an interstitial material that plays on the activity given
 * to show(). The base class's ad info is converted from the ad at construction. During playback
 * the XM session callback forwards show and click both to the base class's interaction listener
 * and to the listener passed to show(), and close only to the latter; video complete, video error
 * and skip are ignored.
 */
package com.xyz.sdk.ads.source.hezan;

import android.app.Activity;

import com.hezan.sdk.XMFullVideoAd;
import com.hezan.sdk.video.FullVideoSession;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.mediation.source.WrappedInterstitialMaterial;

import java.lang.ref.WeakReference;

public class FullVideoMaterial extends WrappedInterstitialMaterial {
    public XMFullVideoAd fullVideoAd;
    /**
     * Replaced on each show(); the weak reference does not keep a destroyed activity alive.
     */
    public WeakReference<Activity> activityRef;

    public FullVideoMaterial(final XMFullVideoAd fullVideoAd) {
        super(HezanFullVideoAdConverter.convertFullVideoAd(fullVideoAd));
        this.fullVideoAd = fullVideoAd;
    }

    @Override
    public boolean isDownload() {
        return fullVideoAd.isDownload();
    }

    @Override
    public int getMaterialType() {
        // Same material type code, 5, as the reward video material.
        return 5;
    }

    @Override
    public void show(Activity activity, final IInterstitialListener listener) {
        // Counted before the SDK is asked to show, so the count rises even if the video never
        // displays.
        increaseExposedCount();
        activityRef = new WeakReference<>(activity);
        fullVideoAd.showFullVideoAd(activity, new FullVideoSession.Callback() {
            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onAdShow() {
                IInteractionCallback callback = getInteractionListener();
                if (callback != null) {
                    callback.onAdShow();
                }
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onSkip() {
            }

            @Override
            public void onAdClick() {
                IInteractionCallback callback = getInteractionListener();
                if (callback != null) {
                    callback.onAdClick();
                }
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
    }
}
