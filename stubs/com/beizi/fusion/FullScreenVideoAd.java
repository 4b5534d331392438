// Stand-in for the BeiZi ad SDK: a full-screen video. loadAd loads it on the main thread (or
// fails, see BeiZis.refusal); showAd plays it to the end and closes it.
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;

public class FullScreenVideoAd {
    private final String adId;
    private final FullScreenVideoAdListener listener;
    private boolean loaded;

    public FullScreenVideoAd(Context context, String adId, FullScreenVideoAdListener listener, int timeout) {
        this.adId = adId;
        this.listener = listener;
    }

    public void setAdVersion(int version) {
    }

    public void loadAd() {
        BeiZis.post(new Runnable() {
            @Override
            public void run() {
                int code = BeiZis.refusal(adId);
                loaded = code == 0;
                if (loaded) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailed(code);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void showAd(Activity activity) {
        loaded = false;
        BeiZis.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShown();
                listener.onAdClosed();
            }
        });
    }
}
