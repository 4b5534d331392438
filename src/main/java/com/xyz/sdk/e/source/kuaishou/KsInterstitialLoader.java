/*
 * Loads Ks SDK interstitial ads for a slot and reports them to a mediation listener as
 * interstitial materials. The slot id is parsed from tagId. An id of zero or less is rejected with
 * error 90001 on the main handler, and no SDK call is made. A valid id becomes a KsScene passed to
 * loadInterstitialAd. SDK errors are wrapped as LoadMaterialError with a KsLoadException cause,
 * and loaded ads go through createMaterials into KsInterstitialMaterial wrappers, which are
 * delivered through onLoad.
 */
package com.xyz.sdk.e.source.kuaishou;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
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

public class KsInterstitialLoader implements IMaterialLoader<IInterstitialMaterial> {
    @Override
    public void load(Context context, final RequestContext requestContext,
                      final IMaterialLoadListener<IInterstitialMaterial> listener) {
        IStringUtils stringUtils = CM.use(IStringUtils.class);
        // Missing or unparsable tagId values become 0 and are rejected below.
        long advert = stringUtils.longValue(requestContext.tagId, 0);
        // An id of 0 comes from an empty or unparsable tagId, and negative ids are also refused
        // here.
        if (advert <= 0) {
            IHandlerUtils handlerUtils = CM.use(IHandlerUtils.class);
            // Error 90001 is posted at the front of the main queue, so the listener is called
            // after load returns.
            handlerUtils.mainHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    LoadMaterialError error = new LoadMaterialError(90001, "广告位配置错误");
                    listener.onError(error);
                }
            });
            return;
        }
        // Only the slot id is set on the scene, so the number of ads returned is left to the SDK.
        KsScene scene = new KsScene.Builder(advert).build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The exception keeps the raw SDK code in its code field next to the message, so
                // it can be recovered from the error's cause.
                KsLoadException exception = new KsLoadException(code, msg);
                LoadMaterialError error = new LoadMaterialError(code, msg, exception);
                listener.onError(error);
            }

            // This callback is accepted but does nothing, so its count never reaches the listener.
            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                // A null or empty SDK list reaches the listener as null, not as an empty list.
                List<IInterstitialMaterial> materials = createMaterials(requestContext, list);
                listener.onLoad(materials);
            }
        });
    }

    /**
     * Null or empty input gives null. Each SDK ad otherwise becomes one KsInterstitialMaterial,
     * and the list is presized to the ad count.
     */
    private List<IInterstitialMaterial> createMaterials(RequestContext requestContext, List<KsInterstitialAd> ads) {
        if (ads == null || ads.isEmpty()) {
            return null;
        }
        List<IInterstitialMaterial> materials = new ArrayList<>(ads.size());
        for (KsInterstitialAd ad : ads) {
            materials.add(new KsInterstitialMaterial(ad));
        }
        return materials;
    }
}
