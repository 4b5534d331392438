/*
 * Fetches a splash ad with SplashAD and, once it is loaded, wraps it in a GdtSplashMaterial for
 * the ISplashListener to show in the given ViewGroup. load only fetches. The material is created
 * in onADLoaded and kept in a field, so later present and no-ad events can tell whether loading
 * succeeded. Tick, click and dismiss events are forwarded to the listener as they arrive.
 */
package com.xyz.sdk.ads.source.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.xyz.sdk.e.mediation.api.ISplashListener;
import com.xyz.sdk.e.mediation.api.ISplashLoader;
import com.xyz.sdk.mediation.source.NativeSplashMaterial;
import com.xyz.sdk.mediation.source.RequestContext;

public class GdtSplashLoader implements ISplashLoader {
    /**
     * Per-loader state written by load and its callbacks; GdtSplashLoaderFactory creates a new
     * loader for each request.
     */
    public SplashAD splashAD;
    public NativeSplashMaterial material;

    @Override
    public void load(Activity activity, RequestContext requestContext, final ViewGroup viewGroup, final ISplashListener listener) {
        splashAD = new SplashAD(activity, requestContext.tagId, new SplashADListener() {
            @Override
            public void onADExposure() {

            }

            @Override
            public void onADPresent() {
                if (null != listener) {
                    // canShow is sent only once onADLoaded has created a material.
                    if (null != material) {
                        listener.canShow(viewGroup, material);
                    }
                }
            }

            @Override
            public void onADClicked() {
                if (null != listener) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                if (null != listener) {
                    listener.onAdTick(millisUntilFinished);
                }
                // A tick of exactly 0 ms is also reported as the time running out, after the tick
                // itself.
                if (millisUntilFinished == 0) {
                    if (null != listener) {
                        listener.onAdTimeOver();
                    }
                }
            }

            @Override
            public void onADDismissed() {
                if (null != listener) {
                    listener.onAdDismiss();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                if (null != listener) {
                    // Before a material exists this is a load failure; after onADLoaded it is
                    // reported as ready instead of as an error.
                    if (null == material) {
                        int errorCode = adError == null ? -1 : adError.getErrorCode();
                        String errorMsg = adError == null ? "unknown" : adError.getErrorMsg();
                        listener.onAdError(errorCode, errorMsg);
                    } else {
                        listener.onAdReady();
                    }
                }
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                if (null != listener) {
                    // The reader extracts ad info from the SplashAD; nothing is created when no
                    // listener was given.
                    GdtSplashMaterial splashMaterial = new GdtSplashMaterial(
                            splashAD, GdtSplashReader.loadSplashMaterial(splashAD));
                    material = splashMaterial;
                    listener.show(viewGroup, splashMaterial);
                }
            }
        }, 5000);
        // Fetches without showing; the ad is shown later when the material's bindContainer calls
        // showAd.
        splashAD.fetchAdOnly();
    }

    @MainThread
    @Override
    public void destroy() {

    }
}
