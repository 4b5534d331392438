// Part of the kuaishou SDK stand-in (see KsAdSDK): what its ad objects share (the bid price, the
// main-thread handler, and "shown" once a view is on screen). The stand-in's ads are not bid, so
// their eCPM is 0 until the app sets a bid price.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

class KsAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    int ecpm;

    public int getECPM() {
        return ecpm;
    }

    public void setBidEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    /** Runs shown once view is attached to a window (at once if it already is). */
    static void whenShown(View view, Runnable shown) {
        if (view.isAttachedToWindow()) {
            shown.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
