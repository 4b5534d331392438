// Stand-in for the BeiZi ad SDK: a (template) native ad. loadAd hands over a plain view, sized by
// its container, on the main thread (or fails, see BeiZis.refusal); the view reports itself shown
// once it is attached to a window.
package com.beizi.fusion;

import android.app.Activity;
import android.view.View;

public class NativeAd {
    private final Activity activity;
    private final String adId;
    private final NativeAdListener listener;

    public NativeAd(Activity activity, String adId, NativeAdListener listener, int timeout, int count) {
        this.activity = activity;
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAd(float widthDp, int heightDp) {
        BeiZis.post(new Runnable() {
            @Override
            public void run() {
                int code = BeiZis.refusal(adId);
                if (code != 0) {
                    listener.onAdFailed(code);
                    return;
                }
                View view = new View(activity);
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
