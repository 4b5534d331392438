// Part of the csj SDK stand-in (see TTVfSdk): what its ad objects share (the main-thread handler,
// and "shown" once a view is on screen); bid results and the download listener go nowhere.
package com.bykv.vk.openvk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

class VfAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    /** 3: opens a landing page (4 would be an app download). */
    public int getInteractionType() {
        return 3;
    }

    public void win(double price) {
    }

    public void loss(Double price, String reason, String winner) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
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
