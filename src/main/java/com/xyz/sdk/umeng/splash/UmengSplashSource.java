/*
 * Loads a splash ad and, on success, wraps it in UmengSplashMaterial and passes it, together with
 * the target container, to the listener's show. A failure is reported with code -1 and the SDK's
 * message. destroy does nothing.
 */
package com.xyz.sdk.umeng.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.umeng.union.UMSplashAD;
import com.umeng.union.UMUnionSdk;
import com.umeng.union.api.UMUnionApi;
import com.xyz.sdk.e.mediation.api.ISplashListener;
import com.xyz.sdk.e.mediation.api.ISplashLoader;
import com.xyz.sdk.mediation.source.RequestContext;

public class UmengSplashSource implements ISplashLoader {

    @Override
    public void load(Activity activity, RequestContext context, final ViewGroup group, final ISplashListener listener) {
        UMUnionSdk.loadSplashAd(new UMUnionApi.AdLoadListener<UMSplashAD>() {

            @Override
            public void onFailure(UMUnionApi.AdType adType, String s) {
                listener.onAdError(-1, s);
            }

            @Override
            public void onSuccess(UMUnionApi.AdType adType, UMSplashAD data) {
                if (listener != null) {
                    // The material keeps this listener, so the ad's later events go to the same
                    // ISplashListener that received show.
                    UmengSplashMaterial material = new UmengSplashMaterial(data, listener);
                    listener.show(group, material);
                }
            }
        }, 5000);
    }

    @Override
    public void destroy() {

    }
}
