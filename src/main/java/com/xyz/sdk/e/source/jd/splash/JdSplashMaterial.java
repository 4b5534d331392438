/*
 * Wraps a rendered JD splash view as a NativeSplashMaterial, attaching the view to the host
 * container and reporting the ad's price as its eCPM level.
 */
package com.xyz.sdk.e.source.jd.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.imp.splash.JadSplash;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.mediation.source.NativeSplashMaterial;
import com.xyz.sdk.e.utils.TouchContainerUtils;

/**
 * @ClassName: JdSplashMaterial
 */
public class JdSplashMaterial extends NativeSplashMaterial {
    public JadSplash splash;
    public View view;

    public JdSplashMaterial(JadSplash splash, View view, IMutableAdInfo adInfo) {
        super(adInfo);
        this.splash = splash;
        this.view = view;
    }

    @Override
    public void bindContainer(Activity activity, ViewGroup container) {
        // The container is wrapped for touch handling before the splash view is added to it.
        TouchContainerUtils.wrapWithTouchContainer(container, this);
        container.addView(view);
    }

    @Override
    public String getECPMLevel() {
        // The price comes from the JD extra data as a string, e.g. a price of 150 yields "150";
        // without a splash or extra data, the parent's level is returned.
        if (null != splash && splash.getJadExtra() != null) {
            return splash.getJadExtra().getPrice() + "";
        }
        return super.getECPMLevel();
    }
}
