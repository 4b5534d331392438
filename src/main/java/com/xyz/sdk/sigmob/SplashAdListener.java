/*
 * Turns Sigmob splash callbacks into ISplashListener calls for one SplashLoadTask. It reads the
 * container and listener from the task, and the ad and material from the task's loader. On load
 * success it builds the material and stores it on the loader. The present callback relies on that
 * stored material and sends nothing while it is still null.
 */
package com.xyz.sdk.sigmob;

import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.WindAdError;

public class SplashAdListener implements WindSplashADListener {
    public final SplashLoadTask task;
    public SplashAdListener(SplashLoadTask task){
        this.task = task;
    }
    @Override
    public void onSplashAdSuccessPresent() {
        if(task.listener!=null && task.loader.getSplashMaterial()!=null){
            task.listener.canShow(task.container, task.loader.getSplashMaterial());
        }
    }

    @Override
    public void onSplashAdFailToLoad(WindAdError windAdError, String s) {
        // A null Sigmob error is reported as code -1 with message unknown. This callback calls the
        // listener unchecked, so it must be non-null.
        int code = windAdError != null ? windAdError.getErrorCode() : -1;
        String msg = windAdError != null ? windAdError.getMessage() : "unknown";
        task.listener.onAdError(code,msg);
    }

    @Override
    public void onSplashAdSuccessLoad() {
        if(task.listener != null){
            // The material is stored on the loader before show is called, so the later present
            // callback can pass the same material to canShow.
            SigmobSplashMaterial splashMaterial = new SigmobSplashMaterial(task.loader.getSplashAd() , SigmobSplashInfoFactory.toMaterialInfo(task.loader.getSplashAd()));
            task.loader.setSplashMaterial(splashMaterial);
            task.listener.show(task.container , splashMaterial);
        }
    }

    @Override
    public void onSplashClosed() {
        if(task.listener!=null){
            task.listener.onAdDismiss();
        }
    }

    @Override
    public void onSplashAdClicked() {
        if(task.listener!=null){
            task.listener.onAdClicked();
        }
    }
}
