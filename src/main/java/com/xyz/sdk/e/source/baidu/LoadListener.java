/*
 * Receives express interstitial events for one load started by LoadTask. On load it builds the
 * material through BaiduInterstitialLoader and stores it in the shared holder; exposure, click and
 * close reach the material only once it is stored. Failures and no-fill both go to the task's load
 * listener as errors carrying the SDK's code and message.
 */
package com.xyz.sdk.e.source.baidu;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.xyz.sdk.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
class LoadListener implements ExpressInterstitialListener {

    private final LoadTask task;
    private final ExpressInterstitialAd ad;
    private final BaiduInterstitialLoader.InterstitialHolder holder;

    LoadListener(LoadTask task,
                 ExpressInterstitialAd ad,
                 BaiduInterstitialLoader.InterstitialHolder holder) {
        this.task = task;
        this.ad = ad;
        this.holder = holder;
    }

    /**
     * 展示回调
     */
    @Override
    public void onADExposed() {
        // The holder is empty until onADLoaded, so an earlier exposure is dropped.
        if (holder.ad != null) {
            holder.ad.notifyShow();
        }
    }

    /**
     * 展示失败
     */
    @Override
    public void onADExposureFailed() {
        // do nothing
    }

    /**
     * 广告加载成功
     */
    @Override
    public void onADLoaded() {
        List<IInterstitialMaterial> ts = new ArrayList<>();
        // Stored in the holder before onLoad so callbacks arriving during or after delivery can
        // find it.
        holder.ad = BaiduInterstitialLoader.createInterstitial(task.loader, task.requestContext, ad);
        ts.add(holder.ad);
        task.listener.onLoad(ts);
    }

    /**
     * 落地页关闭
     */
    @Override
    public void onLpClosed() {
        // do nothing
    }

    /**
     * 广告点击回调
     */
    @Override
    public void onAdClick() {
        if (holder.ad != null) {
            holder.ad.notifyClick();
        }
    }

    /**
     * 关闭后回调
     */
    @Override
    public void onAdClose() {
        if (holder.ad != null) {
            holder.ad.notifyClose();
        }
    }

    /**
     * 加载广告失败
     */
    @Override
    public void onAdFailed(int i, String s) {
        // Keeps the SDK's own code and message.
        LoadMaterialError error = new LoadMaterialError(i, s);
        task.listener.onError(error);
    }

    /**
     * 资源下载完成时的回调
     */
    @Override
    public void onVideoDownloadSuccess() {
        // do nothing
    }

    /**
     * 资源下载失败时的回调
     */
    @Override
    public void onVideoDownloadFailed() {
        // do nothing
    }

    @Override
    public void onNoAd(int i, String s) {
        // No-fill is reported exactly like a load failure.
        onAdFailed(i, s);
    }
}
