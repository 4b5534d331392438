/*
 * Runnable posted by UmengSplashListener on exposure; it calls canShow with the listener's
 * container and material.
 */
package com.xyz.sdk.umeng.splash;

public class ExposedTask implements Runnable {

    public final UmengSplashListener listener;

    public ExposedTask(UmengSplashListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.material.listener.canShow(listener.container, listener.material);
    }
}
