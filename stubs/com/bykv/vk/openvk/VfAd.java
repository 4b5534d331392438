// Part of the csj SDK stand-in (see TTVfSdk): what its ad objects share (bid results, download
// listener, the main-thread handler, and "shown" once a view is on screen).
package com.bykv.vk.openvk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

class VfAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Bid results the app reported: the win price, or the loss reason. */
    Double winPrice;
    String lossReason;
    TTAppDownloadListener downloadListener;

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    /** 3: opens a landing page (4 would be an app download). */
    public int getInteractionType() {
        return 3;
    }

    public void win(double price) {
        winPrice = price;
    }

    public void loss(Double price, String reason, String winner) {
        lossReason = reason;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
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
