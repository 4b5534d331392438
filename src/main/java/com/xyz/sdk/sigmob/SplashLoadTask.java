/*
 * Runnable that runs one splash load on the main thread. It checks the activity and builds a
 * Sigmob splash request from the request context. It then creates the splash ad with a
 * SplashAdListener bound to this task, stores the ad on the loader and starts a load without
 * display. Its final fields are what the listener reads when Sigmob calls back.
 */
package com.xyz.sdk.sigmob;

import android.app.Activity;
import android.view.ViewGroup;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.ISplashListener;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IUtils;

public class SplashLoadTask implements Runnable{
    public final RequestContext context;
    public final ViewGroup container;
    public final ISplashListener listener;
    public final Activity activity;
    public final SigmobSplashLoader loader;
    public SplashLoadTask(SigmobSplashLoader loader, Activity activity, ISplashListener iSplashListener, RequestContext requestContext, ViewGroup viewGroup) {
        this.loader = loader;
        this.activity = activity;
        this.listener = iSplashListener;
        this.context = requestContext;
        this.container = viewGroup;
    }

    @Override
    public void run() {
        if (activity != null && CM.use(IUtils.class).isActivityAlive(activity)) {

            // The request has no options map, only the tag id and extras.
            WindSplashAdRequest request = new WindSplashAdRequest(context.tagId,context.extra,null);
            request.setDisableAutoHideAd(true);
            request.setFetchDelay(5);
            // The ad must be stored on the loader before loading starts, because the load-success
            // callback reads it back from the loader to build the material.
            loader.setSplashAd(new WindSplashAD(activity, request,new SplashAdListener(this))) ;
            loader.getSplashAd().loadAdOnly();
        }else{
            if (listener != null) {
                listener.onAdError(-1, "activity not alive");
            }
        }
    }
}
