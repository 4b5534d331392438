/*
 * Wraps a loaded splash ad as a native splash material. The constructor derives the base material
 * data, and bindContainer shows the ad inside the given container, relaying its events through
 * UmengSplashListener.
 */
package com.xyz.sdk.umeng.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.umeng.union.UMSplashAD;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.ISplashListener;
import com.xyz.sdk.mediation.source.NativeSplashMaterial;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.TouchContainerUtils;

public class UmengSplashMaterial extends NativeSplashMaterial {

    public UMSplashAD splashAd;
    public ISplashListener listener;

    public IHandlerUtils handler;

    public UmengSplashMaterial(UMSplashAD splashAd, ISplashListener listener) {
        super(UmengSplashConverter.createMaterial(splashAd));
        handler =  CM.use(IHandlerUtils.class);
        this.splashAd = splashAd;
        this.listener = listener;
    }

    public IHandlerUtils getHandler() {
        return handler;
    }

    @Override
    public String getECPMLevel() {
        // The ad's price is reported as its ECPM level, as a decimal string.
        return String.valueOf(splashAd.getPrice());
    }

    @Override
    public void bindContainer(Activity activity, ViewGroup container) {
        TouchContainerUtils.wrapWithTouchContainer(container, this);
        // The event listener is attached before show so that events raised once the ad is
        // displayed reach it.
        splashAd.setAdEventListener(new UmengSplashListener(this, container));
        splashAd.show(container);
    }
}
