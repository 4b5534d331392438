/*
 * Loads full-screen video ads from the Ks ad SDK for an interstitial slot and hands them to a
 * mediation listener as interstitial materials. load reads the slot id from the request's tagId. A
 * non-positive id ends the request with error 90001, posted to the main handler. Otherwise a
 * KsScene is built and passed to the SDK load manager. An SDK error becomes a LoadMaterialError
 * with a KsLoadException cause, and a successful load is mapped by createMaterials into
 * KsInterstitialVideoMaterial wrappers before onLoad is called.
 */
package com.xyz.sdk.e.source.kuaishou;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.ArrayList;
import java.util.List;

public class KsFullScreenVideoLoader implements IMaterialLoader<IInterstitialMaterial> {
    @Override
    public void load(Context context, final RequestContext requestContext,
                      final IMaterialLoadListener<IInterstitialMaterial> listener) {
        IStringUtils stringUtils = CM.use(IStringUtils.class);
        // Missing or unparsable tagId values become 0 and are rejected below.
        long advert = stringUtils.longValue(requestContext.tagId, 0);
        // Zero and negative ids both take this branch, so a tagId such as "-5" fails the same way
        // as "abc".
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
        // The scene carries only the slot id. No ad count is set, so the SDK's own default count
        // applies.
        KsScene scene = new KsScene.Builder(advert).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The SDK code and message are kept both on the error and on its exception cause,
                // so a consumer can read the code from either one.
                KsLoadException exception = new KsLoadException(code, msg);
                LoadMaterialError error = new LoadMaterialError(code, msg, exception);
                listener.onError(error);
            }

            // The request-result count is ignored. Only the error and load callbacks reach the
            // mediation listener.
            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                // When the SDK hands back null or an empty list, the listener's onLoad receives
                // null.
                List<IInterstitialMaterial> materials = createMaterials(requestContext, list);
                listener.onLoad(materials);
            }
        });
    }

    /**
     * Returns null rather than an empty list for null or empty input. Otherwise it makes one
     * wrapper per ad in SDK order, so two ads give a two-element list.
     */
    private List<IInterstitialMaterial> createMaterials(RequestContext requestContext, List<KsFullScreenVideoAd> ads) {
        if (ads == null || ads.isEmpty()) {
            return null;
        }
        List<IInterstitialMaterial> materials = new ArrayList<>(ads.size());
        for (KsFullScreenVideoAd ad : ads) {
            materials.add(new KsInterstitialVideoMaterial(ad));
        }
        return materials;
    }
}
