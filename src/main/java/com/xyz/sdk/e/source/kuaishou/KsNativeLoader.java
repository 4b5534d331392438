/*
 * Loads Ks SDK native ads for a feed slot and reports them to a mediation listener as embedded
 * materials. The slot id is parsed from tagId. Ids of zero or less fail with error 90001, posted
 * to the main handler. Valid ids build a KsScene that also carries the requested ad count. SDK
 * errors become LoadMaterialError with a KsLoadException cause. Loaded ads are wrapped as
 * KsNativeMaterial with the request's download types, and any wrapper whose material type is -1 is
 * dropped before onLoad.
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
import com.xyz.sdk.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.ArrayList;
import java.util.List;

public class KsNativeLoader implements IMaterialLoader<IEmbeddedMaterial> {

    @Override
    public void load(Context context, final RequestContext requestContext,
                      final IMaterialLoadListener<IEmbeddedMaterial> listener) {
        IStringUtils stringUtils = CM.use(IStringUtils.class);
        // tagId is the numeric slot id. Missing or unparsable values become 0 and are rejected
        // below.
        long advert = stringUtils.longValue(requestContext.tagId, 0);
        // A zero id comes from an empty or unparsable tagId, and negative ids are refused the same
        // way.
        if (advert <= 0) {
            IHandlerUtils handlerUtils = CM.use(IHandlerUtils.class);
            // Error 90001 is posted at the front of the main queue, so the listener is called
            // after load returns. No SDK request is made.
            handlerUtils.mainHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    LoadMaterialError error = new LoadMaterialError(90001, "广告位配置错误");
                    listener.onError(error);
                }
            });
            return;
        }
        // The ad count requested is taken from requestContext.adCount.
        KsScene scene = new KsScene.Builder(advert).adNum(requestContext.adCount).build();
        // Unlike the interstitial loaders, this listener has no request-result callback, only
        // error and load.
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                KsLoadException exception = new KsLoadException(code, msg);
                LoadMaterialError error = new LoadMaterialError(code, msg, exception);
                listener.onError(error);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                // The listener may receive null for no ads, or an empty list when every ad is
                // filtered out.
                List<IEmbeddedMaterial> materials = createMaterials(requestContext, list);
                listener.onLoad(materials);
            }
        });
    }

    /**
     * Null or empty input returns null. Otherwise each ad is wrapped and kept only if its type is
     * not -1, so three ads with one reporting -1 give two materials, and all three reporting -1
     * give an empty list.
     */
    private List<IEmbeddedMaterial> createMaterials(RequestContext context, List<KsNativeAd> ads) {
        if (ads == null || ads.isEmpty()) {
            return null;
        }
        List<IEmbeddedMaterial> materials = new ArrayList<>(ads.size());
        for (KsNativeAd ad : ads) {
            // The request's two download-type settings are passed into each wrapper unchanged.
            KsNativeMaterial material = new KsNativeMaterial(ad, context.createViewDownloadType,
                    context.directViewDownloadType);
            if (material.getMaterialType() != -1) {
                materials.add(material);
            }
        }
        return materials;
    }
}
