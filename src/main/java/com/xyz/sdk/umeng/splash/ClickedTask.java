/*
 * Runnable posted by UmengSplashListener to deliver a splash click to the material's
 * ISplashListener.
 */
package com.xyz.sdk.umeng.splash;

public class ClickedTask implements Runnable {

    public final UmengSplashListener listener;

    public ClickedTask(UmengSplashListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.material.listener.onAdClicked();
    }
}
