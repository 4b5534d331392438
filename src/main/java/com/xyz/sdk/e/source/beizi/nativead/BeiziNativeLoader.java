/*
 * Loads one Beizi self-rendered native ad against the current top activity and reports it as a
 * single-item material list. A missing or dead activity fails the request at once with code -1.
 * Otherwise the SDK ad is created with a listener that, on success, wraps the SDK's view in a
 * material stored in a per-load Holder. That listener later forwards click, close and show events
 * to the material.
 */
package com.xyz.sdk.e.source.beizi.nativead;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IDensityUtils;
import com.xyz.sdk.e.utils.IUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 倍孜-自渲染广告
 *  加载自渲染广告请求接口
 */
public class BeiziNativeLoader implements IMaterialLoader<BeiziNativeMaterial> {

    /**
     * Looked up once, when the loader is constructed, and reused for every load.
     */
    public IDensityUtils densityUtils = CM.use(IDensityUtils.class);

    @Override
    public void load(final Context context, final RequestContext request, final IMaterialLoadListener<BeiziNativeMaterial> listener) {
        Activity activity = CM.use(IActivityLifecycleObservable.class).topActivity();
        // Checked synchronously on the calling thread, unlike the interstitial loader. With no
        // live activity, no SDK ad is made and the error is reported before load returns.
        if (activity == null || !CM.use(IUtils.class).isActivityAlive(activity)) {
            if (listener != null) {
                listener.onError(new LoadMaterialError(-1, "activity not alive"));
            }
            return;
        }

        final Holder holder = new Holder();
        // The listener captures the holder, whose nativeAd is assigned here before loadAd runs, so
        // buildMaterial can read it in onAdLoaded.
        holder.nativeAd = new NativeAd(activity, request.tagId, new NativeAdListener() {

            //广告加载失败，errorInfo包含了失败的原因
            @Override
            public void onAdFailed(int errorInfo) {
                LoadMaterialError err = new LoadMaterialError(errorInfo, "unknown");
                listener.onError(err);
            }

            //@param adView 自渲染模板广告的View，开发者只需要将此view添加到广告容器中
            @Override
            public void onAdLoaded(View adView) {
                List<BeiziNativeMaterial> materialList = buildMaterial(request, holder, adView);
                listener.onLoad(materialList);
            }

            @Override
            public void onAdClick() {
                if (holder.nativeMaterial != null) {
                    holder.nativeMaterial.notifyClick();
                }
            }

            @Override
            public void onAdClosed() {
                if (holder.nativeMaterial != null) {
                    holder.nativeMaterial.notifyClose();
                }
            }

            @Override
            public void onAdShown() {
                if (holder.nativeMaterial != null) {
                    holder.nativeMaterial.notifyShow();
                }
            }

        }, 5000, 1);
        // request.slotWidth is converted from pixels to dp and passed as the first loadAd
        // argument, with 0 as the second.
        float nativeHeight = densityUtils.px2dp(context, request.slotWidth);
        holder.nativeAd.loadAd(nativeHeight, 0);
    }

    private List<BeiziNativeMaterial> buildMaterial(RequestContext request, Holder holder, View adView) {
        List<BeiziNativeMaterial> materials = new ArrayList<>(1);
        // Assigning the material into the holder inside the add makes it the target of later
        // click, close and show callbacks.
        materials.add(holder.nativeMaterial = new BeiziNativeMaterial(holder.nativeAd, adView));
        return materials;
    }

    public static class Holder {
        public BeiziNativeMaterial nativeMaterial;
        public NativeAd nativeAd;
    }
}
