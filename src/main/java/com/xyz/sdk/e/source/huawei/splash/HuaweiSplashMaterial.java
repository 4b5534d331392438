/*
 * Adapts a PPSSplashView to NativeSplashMaterial by giving the superclass the ad info that
 * SplashReflector reads from the view, and keeps the view itself in a public field.
 */
package com.xyz.sdk.e.source.huawei.splash;

import com.huawei.openalliance.ad.views.PPSSplashView;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.mediation.source.NativeSplashMaterial;

public class HuaweiSplashMaterial extends NativeSplashMaterial{

    public PPSSplashView splashView;

    public HuaweiSplashMaterial(PPSSplashView splashView) {
        super(SplashReflector.toMaterial(splashView));
        this.splashView = splashView;
    }

    @Override
    public boolean canShow() {
        return false;
    }

    @Override
    public void registerDownloadListener(DownloadListener listener) {

    }

}
