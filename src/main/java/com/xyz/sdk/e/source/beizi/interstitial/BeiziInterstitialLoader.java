/*
 * Loads one Beizi interstitial ad on the main thread against the top activity and reports it as a
 * single-item material list. If no live activity is found, the request fails with code -1 and the
 * SDK is never touched. Otherwise a per-load Holder ties the SDK ad, stored before loading, to the
 * material built on success. The SDK listener forwards click, close and show events to that
 * material once it exists.
 */
package com.xyz.sdk.e.source.beizi.interstitial;

import android.app.Activity;
import android.content.Context;

import com.beizi.fusion.InterstitialAd;
import com.beizi.fusion.InterstitialAdListener;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 倍孜-插屏广告
 *   加载广告请求接口
 *
 */
public class BeiziInterstitialLoader implements IMaterialLoader<IInterstitialMaterial> {

    /**
     * The whole load is posted to the main thread at the front of its queue. load therefore
     * returns at once, and even the activity error is reported later.
     */
    @Override
    public void load(final Context context, final RequestContext request, final IMaterialLoadListener<IInterstitialMaterial> listener) {
        // 在主线程消息队列最前面获取顶层 Activity 并加载
        CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // The top activity is read when the runnable runs, not when load was called.
                Activity hostActivity = CM.use(IActivityLifecycleObservable.class).topActivity();
                // The ad below is built with this activity, so a missing or dead activity is
                // reported as error -1 and no ad is created.
                if (hostActivity == null || !CM.use(IUtils.class).isActivityAlive(hostActivity)) {
                    if (listener != null) {
                        LoadMaterialError err =
                                new LoadMaterialError(-1, "activity not alive");
                        listener.onError(err);
                    }
                    return;
                }
                // Fresh per load, so separate requests never share an ad or material. The
                // anonymous listener captures it before the ad exists.
                final Holder holder = new Holder();
                /**
                 * 广告加载接口实现监听
                 */
                final InterstitialAdListener interactionListener = new InterstitialAdListener() {
                    //加载错误
                    @Override
                    public void onAdFailed(int errorInfo) {
                        LoadMaterialError err =
                                new LoadMaterialError(errorInfo, "unknown");
                        // Only the SDK's integer code is available, so the message is a fixed
                        // text.
                        listener.onError(err);
                    }

                    //广告加载完成后回调此方法
                    @Override
                    public void onAdLoaded() {
                        List<IInterstitialMaterial> materials = new ArrayList<>(1);
                        // The material keeps the same hostActivity the ad was built with. It is
                        // stored in the holder before onLoad, so later interaction callbacks find
                        // it.
                        BeiziInterstitialMaterial material = buildMaterial(hostActivity, Holder.getAd(holder));
                        Holder.setMaterial(holder, material);
                        materials.add(material);
                        listener.onLoad(materials);
                    }

                    //广告胜出点击广告后回调，开发者可以在此回调中记录点击数量
                    @Override
                    public void onAdClick() {
                        // Events that arrive before onAdLoaded has stored a material are dropped.
                        if (Holder.getMaterial(holder) != null) {
                            Holder.getMaterial(holder).notifyClick();
                        }
                    }

                    //广告关闭后回调
                    @Override
                    public void onAdClosed() {
                        if (Holder.getMaterial(holder) != null) {
                            Holder.getMaterial(holder).notifyClose();
                        }
                    }

                    //广告开始展示后回调
                    @Override
                    public void onAdShown() {
                        if (Holder.getMaterial(holder) != null) {
                            Holder.getMaterial(holder).notifyShow();
                        }
                    }
                };

                // The ad goes into the holder before loadAd so onAdLoaded can read it. It is bound
                // to hostActivity rather than to the context argument.
                Holder.setAd(holder, new InterstitialAd(hostActivity, request.tagId, interactionListener, 5000));
                Holder.getAd(holder).setAdVersion(1);
                Holder.getAd(holder).loadAd();
            }
        });
    }

    /**
     * Per-load state box. The static helpers read and write its fields, and the setters return the
     * assigned value.
     */
    public static class Holder {
        public InterstitialAd ad;
        public BeiziInterstitialMaterial material;

        public static InterstitialAd getAd(Holder holder) {
            return holder.ad;
        }

        public static BeiziInterstitialMaterial getMaterial(Holder holder) {
            return holder.material;
        }

        public static InterstitialAd setAd(Holder holder, InterstitialAd ad) {
            return holder.ad = ad;
        }

        public static BeiziInterstitialMaterial setMaterial(Holder holder, BeiziInterstitialMaterial material) {
            return holder.material = material;
        }
    }

    /**
     * Pairs the ad with the activity it was loaded against; the material later returns that
     * activity from getHostActivity.
     */
    private BeiziInterstitialMaterial buildMaterial(Activity activity, InterstitialAd interstitialAd) {
        return new BeiziInterstitialMaterial(activity, interstitialAd);
    }
}
