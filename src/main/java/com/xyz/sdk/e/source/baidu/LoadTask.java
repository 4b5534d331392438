/*
 * Runnable posted by BaiduInterstitialLoader to start one express interstitial request on the main
 * thread. It needs a live top activity and fails the load with code -1 if there is none; otherwise
 * it wires a LoadListener that holds this task to reach the loader, load listener and request
 * context.
 */
package com.xyz.sdk.e.source.baidu;

import android.app.Activity;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IUtils;

@SuppressWarnings("unchecked")
class LoadTask implements Runnable {

    /**
     * Package-private so LoadListener can read these fields through its task reference.
     */
    final BaiduInterstitialLoader loader;
    final IMaterialLoadListener listener;
    final RequestContext requestContext;

    LoadTask(BaiduInterstitialLoader loader,
             IMaterialLoadListener listener,
             RequestContext requestContext) {
        this.loader = loader;
        this.listener = listener;
        this.requestContext = requestContext;
    }

    @Override
    public void run() {
        Activity activity = CM.use(IActivityLifecycleObservable.class).topActivity();
        // Both a missing and a no-longer-alive activity fail the load instead of creating an ad on
        // them.
        if (activity == null || !CM.use(IUtils.class).isActivityAlive(activity)) {
            if (listener != null) {
                LoadMaterialError error = new LoadMaterialError(-1, "activity not alive");
                listener.onError(error);
            }
            return;
        }

        ExpressInterstitialAd interstitialAd = new ExpressInterstitialAd(activity, requestContext.tagId);
        BaiduInterstitialLoader.InterstitialHolder holder = new BaiduInterstitialLoader.InterstitialHolder();
        ExpressInterstitialListener expressListener = new LoadListener(this, interstitialAd, holder);
        // The listener is attached before load so no callback is missed.
        interstitialAd.setLoadListener(expressListener);
        interstitialAd.load();
    }

}
