/*
 * Each loader builds one BeiZi SplashAd per load call, with a NativeSplashMaterial whose
 * bindContainer draws that ad into the view it is given. SDK callbacks map straight onto the
 * ISplashListener: a successful load asks the listener to show the material in the container given
 * to load, shown becomes canShow, and failure, click and close are forwarded.
 */
package com.xyz.sdk.e.source.bz.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.beizi.fusion.SplashAd;
import com.beizi.fusion.SplashAdListener;
import com.xyz.sdk.e.mediation.api.ISplashListener;
import com.xyz.sdk.e.mediation.api.ISplashLoader;
import com.xyz.sdk.e.mediation.api.ISplashLoaderProvider;
import com.xyz.sdk.e.source.beizi.BeiZiMaterial;
import com.xyz.sdk.mediation.source.NativeSplashMaterial;
import com.xyz.sdk.mediation.source.RequestContext;

/**
 * 倍孜-开屏: gives a new loader on every call. A loaded splash is handed to the listener's show;
 * binding the container shows it there, and its events go to the same listener.
 */
public class SplashTableCreator implements ISplashLoaderProvider {

    @Override
    public ISplashLoader getLoader() {
        return new ISplashLoader() {
            @Override
            public void load(Activity activity, RequestContext requestContext, final ViewGroup container, final ISplashListener listener) {
                // The holder array lets the material's override reach the ad, which is created
                // after the material.
                final SplashAd[] ad = new SplashAd[1];
                final NativeSplashMaterial material = new NativeSplashMaterial(new BeiZiMaterial()) {
                    @Override
                    public void bindContainer(Activity activity, ViewGroup viewGroup) {
                        // Works only once ad[0] is assigned below; the view bound here can differ
                        // from the container passed to load.
                        ad[0].show(viewGroup);
                    }
                };
                ad[0] = new SplashAd(activity, requestContext.tagId, new SplashAdListener() {
                    @Override
                    public void onAdLoaded() {
                        listener.show(container, material);
                    }

                    @Override
                    public void onAdFailedToLoad(int code) {
                        // The SDK code is forwarded with a fixed message.
                        listener.onAdError(code, "unknow");
                    }

                    @Override
                    public void onAdShown() {
                        listener.canShow(container, material);
                    }

                    @Override
                    public void onAdClicked() {
                        listener.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        listener.onAdDismiss();
                    }
                }, 5000L);
                // Starts loading only after ad[0] is set, so a bindContainer call made after the
                // load finds the ad.
                ad[0].loadAd();
            }

            @Override
            public void destroy() {
            }
        };
    }
}
