/*
 * Concrete splash waterfall loader that adds nothing to SplashLoader. It keeps the sequential
 * mode, since isParallel returns false, and the default SplashWaterfallListener, with which the
 * first successful showable response ends the waterfall.
 */
package com.xyz.sdk.e.mediation.source.request;

import android.app.Activity;

import com.xyz.sdk.e.mediation.api.ISplashDisplay;
import com.xyz.sdk.core.mediation.config.AdPlan;
import com.xyz.sdk.e.mediation.impl.SplashAdManager;
import com.xyz.sdk.mediation.source.NativeSplashMaterial;
import com.xyz.sdk.mediation.source.SceneInfo;
import com.xyz.sdk.e.mediation.view.SplashView;

import java.util.List;
import java.util.TreeSet;

public class DefaultSplashLoader extends SplashLoader {
    /**
     * Passes every argument unchanged to the SplashLoader constructor.
     */
    public DefaultSplashLoader(TreeSet<NativeSplashMaterial> ads, String placementId, Activity activity, String tag, List<AdPlan> configs, SceneInfo sceneInfo, long timeout, SplashView splashView, ISplashDisplay listener, SplashAdManager.LoadState batchState, int preFecthInterval, String extraInfo) {
        super(ads, placementId, activity, tag, configs, sceneInfo, timeout, splashView, listener, batchState, preFecthInterval, extraInfo);
    }
}
