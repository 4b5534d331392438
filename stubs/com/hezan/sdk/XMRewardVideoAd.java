// Stand-in for the Hezan SDK's reward video ad (see XMAdManager): showing it plays it through on
// the main thread: shown, video complete, closed with reason 0 (watched to the end).
package com.hezan.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.hezan.sdk.core.AbsAdvEntity;
import com.hezan.sdk.interfaces.XMAppDownloadListener;
import com.hezan.sdk.video.RewardVideoSession;

public class XMRewardVideoAd {
    protected final AbsAdvEntity entity;

    protected XMRewardVideoAd(AbsAdvEntity entity) {
        this.entity = entity;
    }

    public AbsAdvEntity getAbsAdvEntity() { return entity; }
    public boolean isDownload() { return entity.isDownload(); }
    public String getECPMLevel() { return null; }
    public XMClickInfo getXMClickInfo() { return null; }
    public void onPicked() { }
    public void onAbandon(int reason) { }

    /** The stand-in's ads download nothing, so the listener is not kept. */
    public void setDownloadListener(XMAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity, final RewardVideoSession.Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdShow();
                callback.onVideoComplete();
                callback.onAdClose(0);
            }
        });
    }
}
