/*
 * Contract giving main and background handlers, plus posting, delayed posting and removal of
 * runnables and messages.
 */
package com.xyz.sdk.e.utils;

import android.os.Handler;

public interface IHandlerUtils {

    Handler mainHandler();

    Handler backgroundHandler();

    void post(Runnable runnable);

    void postAtFrontOfQueue(Runnable runnable);

    void postDelayed(Runnable runnable, long delay);

    void removeCallbacks(Runnable runnable);

    void removeMessages(int what);
}
