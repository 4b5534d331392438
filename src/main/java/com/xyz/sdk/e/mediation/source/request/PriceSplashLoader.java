/*
 * Splash waterfall loader for priced plans. It reports itself as parallel and supplies listeners
 * that hold back the end of the waterfall until MaterialUtils checks on the shared batch state and
 * the cached ads pass and canDeliver is true, instead of letting the first response win.
 */
package com.xyz.sdk.e.mediation.source.request;

import android.app.Activity;
import android.widget.FrameLayout;

import com.xyz.sdk.e.mediation.api.ISplashDisplay;
import com.xyz.sdk.e.mediation.api.ISplashLoader;
import com.xyz.sdk.core.mediation.config.AdPlan;
import com.xyz.sdk.e.mediation.impl.SplashAdManager;
import com.xyz.sdk.mediation.source.AdLoadState;
import com.xyz.sdk.mediation.source.NativeSplashMaterial;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.mediation.source.SceneInfo;
import com.xyz.sdk.e.mediation.view.SplashView;
import com.xyz.sdk.e.utils.MaterialUtils;

import java.util.List;
import java.util.TreeSet;

public class PriceSplashLoader extends SplashLoader {
    /**
     * Returning true makes startRequests skip, rather than show, a cached ad that beats a config
     * while batchState.canDeliver is false, and write 1 into that config's status slot.
     */
    @Override
    public boolean isParallel() {
        return true;
    }

    public PriceSplashLoader(TreeSet<NativeSplashMaterial> ads, String placementId, Activity activity, String tag, List<AdPlan> configs,
            SceneInfo sceneInfo, long timeout, SplashView splashView, ISplashDisplay listener,
            SplashAdManager.LoadState batchState, int preFecthInterval, String extraInfo) {
        super(ads, placementId, activity, tag, configs, sceneInfo, timeout, splashView, listener, batchState, preFecthInterval, extraInfo);
    }

    @Override
    public SplashWaterfallListener createCallback(RequestContext requestContext, ISplashLoader splashLoader, AdLoadState adLoadState,
            TreeSet<NativeSplashMaterial> adSet, FrameLayout layout, int totalAds, int bidIndex, SplashAdManager.LoadState loadState, ISplashDisplay callback) {
        return new SplashWaterfallListener(requestContext, splashLoader, adLoadState, adSet, layout, totalAds, bidIndex, loadState, callback) {
            // A failing request ends the waterfall early, showing the best cached ad, only when
            // MaterialUtils.isSplashLoadFinishedFrom agrees and canDeliver is set.
            @Override
            public boolean isSlotLocked(int i) {
                return MaterialUtils.isSplashLoadFinishedFrom(i, loadState, adSet) && loadState.canDeliver.get();
            }

            // A showable ad wins only when MaterialUtils.isSplashChunkFinished agrees and
            // canDeliver is set; otherwise it just stays cached in adSet for a later winner.
            @Override
            public boolean isSlotAvailable(int i) {
                return MaterialUtils.isSplashChunkFinished(i, loadState, adSet) && loadState.canDeliver.get();
            }
        };
    }
}
