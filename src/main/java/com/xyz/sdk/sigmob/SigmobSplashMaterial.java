/*
 * Splash material backed by a Sigmob splash ad; SplashAdListener creates it once the ad has
 * loaded.
 */
package com.xyz.sdk.sigmob;

import android.app.Activity;
import android.view.ViewGroup;

import com.sigmob.windad.Splash.WindSplashAD;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.mediation.source.NativeSplashMaterial;
import com.xyz.sdk.e.utils.TouchContainerUtils;

public class SigmobSplashMaterial extends NativeSplashMaterial {
    public WindSplashAD splashAd;
    public SigmobSplashMaterial(WindSplashAD splashAD , IMutableAdInfo adInfo) {
        super(adInfo);
        this.splashAd = splashAD;
    }

    @Override
    public void bindContainer(Activity activity, ViewGroup container) {
        // The container is handed to the touch utility first and then to showAd, which draws the
        // already loaded splash ad into it.
        TouchContainerUtils.wrapWithTouchContainer(container, this);
        splashAd.showAd(container);
    }
}
