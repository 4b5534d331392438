/*
 * Sends posts, delayed posts and removals to a single Handler bound to the main looper, so every
 * Runnable posted here runs on the UI thread.
 */
package com.xyz.sdk.e.components.device;

import android.os.Handler;
import android.os.Looper;

import com.xyz.sdk.e.utils.IHandlerUtils;

public class HandlerUtilsImpl implements IHandlerUtils {
    /**
     * Because it is bound to the main looper, this object can be built on any thread.
     * removeCallbacks and removeMessages only affect work queued through this same handler.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public Handler mainHandler() {
        return handler;
    }

    @Override
    public Handler backgroundHandler() {
        return null;
    }

    @Override
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void postAtFrontOfQueue(Runnable runnable) {
        handler.postAtFrontOfQueue(runnable);
    }

    @Override
    public void postDelayed(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

    @Override
    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    @Override
    public void removeMessages(int what) {
        handler.removeMessages(what);
    }
}
