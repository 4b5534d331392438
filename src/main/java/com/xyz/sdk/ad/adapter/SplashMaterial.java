/*
 * Adapts a loaded splash ad to the mediation splash material. bindContainer passes the container
 * and this material to TouchContainerUtils. It then registers a listener that forwards SDK splash
 * events to the ISplashListener given at construction, and finally shows the ad, so binding is
 * what starts display. Each forwarded event is dropped when that listener is null.
 */
package com.xyz.sdk.ad.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.tencent.klevin.ads.ad.SplashAd;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.e.mediation.api.ISplashListener;
import com.xyz.sdk.mediation.source.NativeSplashMaterial;
import com.xyz.sdk.e.utils.TouchContainerUtils;

public class SplashMaterial extends NativeSplashMaterial {

    public ISplashListener listener;
    public SplashAd splashAd;

    public SplashMaterial(SplashAd splashAd, IMutableAdInfo info, ISplashListener listener) {
        super(info);
        this.splashAd = splashAd;
        this.listener = listener;
    }

    @Override
    public void bindContainer(Activity activity, final ViewGroup container) {
        TouchContainerUtils.wrapWithTouchContainer(container, this);
        // Registered before show() is called, so the SDK's splash callbacks go to this listener.
        splashAd.setListener(new SplashAd.SplashAdListener() {
            @Override
            public void onAdShow() {
                if (listener != null) {
                    // The SDK's show event is reported as canShow, with the same container and
                    // this material.
                    listener.canShow(container, SplashMaterial.this);
                }
            }

            @Override
            public void onAdSkip() {
                if (listener != null) {
                    listener.onAdSkip();
                }
            }

            @Override
            public void onAdError(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onAdReady();
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    // Closing the splash is reported as onAdDismiss.
                    listener.onAdDismiss();
                }
            }

            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
        splashAd.show();
    }

}
