/*
 * Loads Kuaishou feed ads for a mediation request and hands them to the listener as embedded
 * materials. load parses the request's tagId into an ad group id, builds a scene that asks for
 * rc.adCount ads, and starts the SDK feed request. Results come back through the SDK listener,
 * where toMaterials wraps each ad in a KsFeedMaterial and drops any whose material type is -1. SDK
 * errors are rewrapped with a KsLoadException as the cause.
 */
package com.xyz.sdk.e.source.kuaishou;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.ArrayList;
import java.util.List;

public class KsFeedLoader implements IMaterialLoader<IEmbeddedMaterial> {

    @Override
    public void load(Context context, final RequestContext rc,
                            final IMaterialLoadListener<IEmbeddedMaterial> listener) {

        // A missing, unparsable or non-positive tagId fails with 90001 on the main thread. The
        // SDK is never called.
        long adGroupId = CM.use(IStringUtils.class).longValue(rc.tagId, 0);
        if (adGroupId <= 0) {
            // postAtFrontOfQueue makes the error asynchronous: load returns first, and onError
            // then runs ahead of messages already queued on the main handler.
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
                .adNum(rc.adCount)
                .build();
        // Each SDK callback forwards straight to the caller's listener with no thread switch,
        // unlike the 90001 path above.
        KsAdSDK.getLoadManager().loadFeedAd(scene, new KsLoadManager.FeedAdListener() {

            @Override
            public void onError(int code, String msg) {
                KsLoadException e = new KsLoadException(code, msg);
                LoadMaterialError error = new LoadMaterialError(code, msg, e);
                listener.onError(error);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
                List<IEmbeddedMaterial> l = convertAds(KsFeedLoader.this, rc, adList);
                listener.onLoad(l);
            }
        });
    }

    private static List<IEmbeddedMaterial> convertAds(KsFeedLoader that,
                                                      RequestContext rc, List<KsFeedAd> ks) {
        return that.toMaterials(rc, ks);
    }

    private List<IEmbeddedMaterial> toMaterials(RequestContext rc,
                                                List<KsFeedAd> data) {
        // A null or empty SDK list yields null rather than an empty list, so onLoad can receive
        // null.
        if(data == null || data.isEmpty()){
            return null;
        }
        List<IEmbeddedMaterial> result = new ArrayList<>(data.size());
        for (KsFeedAd ks : data) {
            IEmbeddedMaterial m = new KsFeedMaterial(ks);
            if(m.getMaterialType() == -1){
                continue;
            }
            result.add(m);
        }
        return result;
    }
}
