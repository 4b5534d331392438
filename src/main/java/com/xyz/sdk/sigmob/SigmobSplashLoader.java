/*
 * Holds the state of one splash request. load queues a SplashLoadTask that creates the Sigmob
 * splash ad and stores it here. SplashAdListener later reads that ad and stores the material it
 * builds from it. Both fields stay null until the task runs and the ad loads.
 */
package com.xyz.sdk.sigmob;

import android.app.Activity;
import android.view.ViewGroup;

import com.sigmob.windad.Splash.WindSplashAD;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.ISplashListener;
import com.xyz.sdk.e.mediation.api.ISplashLoader;
import com.xyz.sdk.mediation.source.NativeSplashMaterial;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;

public class SigmobSplashLoader implements ISplashLoader{
    public WindSplashAD splashAd;
    public NativeSplashMaterial splashMaterial;

    public WindSplashAD getSplashAd() {
        return splashAd;
    }

    public NativeSplashMaterial getSplashMaterial() {
        return splashMaterial;
    }

    public void setSplashAd(WindSplashAD splashAd) {
        this.splashAd = splashAd;
    }

    public void setSplashMaterial(NativeSplashMaterial splashMaterial) {
        this.splashMaterial = splashMaterial;
    }

    @Override
    public void load(Activity activity, RequestContext requestContext, ViewGroup viewGroup, ISplashListener iSplashListener) {
        // Passing this loader to the task lets the task and its listener share the ad and the
        // material through this object.
        CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(
                new SplashLoadTask(this,activity,iSplashListener,requestContext,viewGroup)
        );
    }

    @Override
    public void destroy() {

    }
}
