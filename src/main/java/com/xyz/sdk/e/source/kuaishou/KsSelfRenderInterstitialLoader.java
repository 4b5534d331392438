/*
 * Loads native ads for the self-render interstitial slot. load validates tagId, fixes the ad count
 * at one on both the builder and the built scene, and starts a native-ad request. The SDK listener
 * either reports an error or passes the non-empty list through toMaterials. Unlike the feed and
 * reward loaders, an empty result becomes an error here, and SDK errors are passed on without a
 * cause exception.
 */
package com.xyz.sdk.e.source.kuaishou;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests one Kuaishou native ad per load and wraps each result as KsSelfRenderInterstitialMaterial.
 */
public class KsSelfRenderInterstitialLoader implements IMaterialLoader<KsSelfRenderInterstitialMaterial> {

    @Override
    public void load(Context context, final RequestContext rc, final IMaterialLoadListener<KsSelfRenderInterstitialMaterial> listener) {

        // A missing, unparsable or non-positive tagId fails with 90001 before any SDK call.
        long adGroupId = CM.use(IStringUtils.class).longValue(rc.tagId, 0);
        if (adGroupId <= 0) {
            // Posting to the front of the main queue delivers the 90001 error after load returns.
            CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    LoadMaterialError error = new LoadMaterialError(90001, "广告位配置错误");
                    listener.onError(error);
                }
            });
            return;
        }
        KsScene scene = new KsScene.Builder(adGroupId)
                .adNum(1)
                .build();
        scene.setAdNum(1);
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> adList) {
                // A null or empty list fails with code -1 instead of reaching onLoad, so onLoad
                // always gets at least one material.
                if (adList == null || adList.isEmpty()) {
                    LoadMaterialError error = new LoadMaterialError(-1, "no data back");
                    listener.onError(error);
                    return;
                }
                List<KsSelfRenderInterstitialMaterial> l = convertAds(KsSelfRenderInterstitialLoader.this, rc, adList);
                listener.onLoad(l);
            }

            @Override
            public void onError(int code, String msg) {
                // No KsLoadException is attached here; the error carries only the SDK's code and
                // message.
                LoadMaterialError error = new LoadMaterialError(code, msg);
                listener.onError(error);
            }
        });

    }

    private static List<KsSelfRenderInterstitialMaterial> convertAds(KsSelfRenderInterstitialLoader that,
                                                      RequestContext rc, List<KsNativeAd> ks) {
        return that.toMaterials(rc, ks);
    }

    private List<KsSelfRenderInterstitialMaterial> toMaterials(RequestContext rc, List<KsNativeAd> list) {
        // Every ad is wrapped with no material-type filter. The input is never null, because
        // onNativeAdLoad checks it first.
        List<KsSelfRenderInterstitialMaterial> l = new ArrayList<>();
        KsSelfRenderInterstitialMaterial m;
        for (KsNativeAd ksNativeAd : list) {
            m = new KsSelfRenderInterstitialMaterial(ksNativeAd);
            l.add(m);
        }
        return l;
    }
}
