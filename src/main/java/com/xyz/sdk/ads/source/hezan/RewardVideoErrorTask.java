/*
 * Runnable that, once posted to the main handler by RewardVideoLoadListener, wraps an XM load
 * error code and message in a LoadMaterialError and delivers it to that listener's mediation
 * listener.
 */
package com.xyz.sdk.ads.source.hezan;

import com.xyz.sdk.mediation.source.LoadMaterialError;

public class RewardVideoErrorTask implements Runnable {
    public final int code;
    public final String message;
    public final RewardVideoLoadListener outer;

    public RewardVideoErrorTask(RewardVideoLoadListener outer, int code, String message) {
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
