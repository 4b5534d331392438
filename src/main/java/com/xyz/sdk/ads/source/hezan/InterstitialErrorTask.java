/*
 * Runnable that, once posted to the main handler by InterstitialLoadListener, wraps an XM load
 * error code and message in a LoadMaterialError and delivers it to that listener's mediation
 * listener.
 */
package com.xyz.sdk.ads.source.hezan;

import com.xyz.sdk.mediation.source.LoadMaterialError;

public class InterstitialErrorTask implements Runnable {
    public final int code;
    public final String message;
    public final InterstitialLoadListener outer;

    public InterstitialErrorTask(InterstitialLoadListener outer, int code, String message) {
        this.outer = outer;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        LoadMaterialError error = new LoadMaterialError(this.code, this.message);
        this.outer.listener.onError(error);
    }
}
