// Stand-in for the BeiZi ad SDK: a splash. loadAd loads it on the main thread (or fails, see
// BeiZis.refusal); show puts a plain view in the container, reports it shown, then closed.
package com.beizi.fusion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    private final String adId;
    private final SplashAdListener listener;

    public SplashAd(Context context, String adId, SplashAdListener listener, long timeout) {
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAd() {
        BeiZis.post(new Runnable() {
            @Override
            public void run() {
                int code = BeiZis.refusal(adId);
                if (code == 0) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(code);
                }
            }
        });
    }

    public void show(final ViewGroup container) {
        container.addView(new View(container.getContext()));
        BeiZis.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShown();
                listener.onAdClosed();
            }
        });
    }
}
