/*
 * Wraps a loaded AdController as a splash material. Binding a container first wraps it with
 * TouchContainerUtils and then has the controller show the ad in it, and the eCPM level is read
 * from the controller.
 */
package com.xyz.sdk.e.source.juhe.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.voguetool.sdk.client.AdController;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.mediation.source.NativeSplashMaterial;
import com.xyz.sdk.e.utils.TouchContainerUtils;

public class JuheSplashAd extends NativeSplashMaterial {

    public AdController controller;

    public JuheSplashAd(AdController controller, IMutableAdInfo adInfo) {
        super(adInfo);

        this.controller = controller;

    }

    @Override
    public void bindContainer(Activity activity, ViewGroup container) {

        TouchContainerUtils.wrapWithTouchContainer(container, this);

        controller.showAd(container);

    }

    /**
     * Download listeners are ignored; no download events are forwarded for this material.
     */
    @Override
    public void registerDownloadListener(DownloadListener downloadListener) {

    }

    @Override
    public String getECPMLevel() {
        return controller.getECPMLevel();
    }


}
