// Stand-in for the BeiZi ad SDK: a draw (short video) ad. It loads when made, on the main thread
// (or fails, see BeiZis.refusal), handing over a plain view that reports itself shown once it is
// attached to a window.
package com.beizi.fusion;

import android.content.Context;
import android.view.View;

public class DrawAd {
    public DrawAd(final Context context, final String adId, final DrawAdListener listener, long timeout) {
        BeiZis.post(new Runnable() {
            @Override
            public void run() {
                int code = BeiZis.refusal(adId);
                if (code != 0) {
                    listener.onAdFailed(code);
                    return;
                }
                View view = new View(context);
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        listener.onAdShown();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                });
                listener.onAdLoaded(view);
            }
        });
    }
}
