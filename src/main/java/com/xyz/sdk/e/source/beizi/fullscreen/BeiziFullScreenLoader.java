/*
 * Loads one Beizi full-screen video ad for a request and reports it to the mediation listener as a
 * single-item material list. A per-load Holder links the SDK ad object, created before loading,
 * with the material built when the SDK reports success. Later click, close and show callbacks are
 * forwarded to that material, and callbacks that arrive before it exists are dropped by the null
 * checks.
 */
package com.xyz.sdk.e.source.beizi.fullscreen;

import android.content.Context;

import com.beizi.fusion.FullScreenVideoAd;
import com.beizi.fusion.FullScreenVideoAdListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 倍孜-全屏广告
 *   加载广告请求接口
 *
 */
public class BeiziFullScreenLoader implements IMaterialLoader<IInterstitialMaterial> {

    @Override
    public void load(final Context context, final RequestContext request, final IMaterialLoadListener<IInterstitialMaterial> listener) {
        // A new Holder per call keeps separate loads from sharing ad or material state. The
        // anonymous listener captures it because the ad object does not exist yet when the
        // listener is built.
        final Holder holder = new Holder();
        FullScreenVideoAdListener interactionListener = new FullScreenVideoAdListener() {
            //加载错误
            @Override
            public void onAdFailed(int errorInfo) {
                // The SDK supplies only an integer code, so it is paired with a fixed placeholder
                // message.
                LoadMaterialError err =
                        new LoadMaterialError(errorInfo, "unknow");
                listener.onError(err);
            }

            //广告加载完成后回调此方法，表示视频广告素材加载完毕。
            @Override
            public void onAdLoaded() {
                List<IInterstitialMaterial> materials = new ArrayList<>();
                // The ad comes from the holder, which was filled before loadAd was called. The
                // material is stored back into the holder before onLoad, so interaction callbacks
                // can reach it.
                BeiziFullScreenMaterial material = buildMaterial(request, Holder.getAd(holder));
                Holder.setMaterial(holder, material);
                materials.add(material);
                listener.onLoad(materials);
            }

            //广告胜出点击广告后回调，开发者可以在此回调中记录点击数量
            @Override
            public void onAdClick() {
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

        // The ad must be stored before loadAd runs, because onAdLoaded reads it back from the
        // holder.
        Holder.setAd(holder, new FullScreenVideoAd(context, request.tagId, interactionListener, 10000));
        Holder.getAd(holder).setAdVersion(1);
        Holder.getAd(holder).loadAd();
    }

    private BeiziFullScreenMaterial buildMaterial(RequestContext request, FullScreenVideoAd fullScreenAd) {
        return new BeiziFullScreenMaterial(fullScreenAd);
    }

    /**
     * Mutable per-load box. The static accessors read and write its two fields, and each setter
     * returns the value it assigned.
     */
    public static class Holder {
        public BeiziFullScreenMaterial ad;
        public FullScreenVideoAd fullScreenAd;

        public static FullScreenVideoAd getAd(Holder holder) {
            return holder.fullScreenAd;
        }

        public static BeiziFullScreenMaterial getMaterial(Holder holder) {
            return holder.ad;
        }

        public static FullScreenVideoAd setAd(Holder holder, FullScreenVideoAd fullScreenAd) {
            return holder.fullScreenAd = fullScreenAd;
        }

        public static BeiziFullScreenMaterial setMaterial(Holder holder, BeiziFullScreenMaterial material) {
            return holder.ad = material;
        }
    }
}
