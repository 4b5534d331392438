// Stand-in for the Hezan SDK's full-screen video ad (see XMAdManager): showing it plays it
// through on the main thread: shown, video complete, closed.
package com.hezan.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.hezan.sdk.core.AbsAdvEntity;
import com.hezan.sdk.video.FullVideoSession;

public class XMFullVideoAd {
    protected final AbsAdvEntity entity;

    protected XMFullVideoAd(AbsAdvEntity entity) {
        this.entity = entity;
    }

    public boolean isDownload() {
        return entity.isDownload();
    }

    public void showFullVideoAd(Activity activity, final FullVideoSession.Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdShow();
                callback.onVideoComplete();
                callback.onAdClose();
            }
        });
    }
}
