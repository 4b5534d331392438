/*
 * Loads one full-screen interstitial ad from the SDK for a request and delivers it to the
 * mediation listener as a one-element material list. The request's tag id becomes the SDK
 * placement id. A failed SDK load goes to onError with the SDK's own code and message, and a
 * success is wrapped by toMaterials into a KlevinInterstitialMaterial.
 */
package com.xyz.sdk.ad.adapter;

import android.content.Context;

import com.tencent.klevin.ads.ad.InterstitialAd;
import com.tencent.klevin.ads.ad.InterstitialAdRequest;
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

/**
 * 插全屏
 */
public class KlevinInterstitialLoader implements IMaterialLoader<IInterstitialMaterial> {

    @Override
    public void load(Context context, final RequestContext request, final IMaterialLoadListener<IInterstitialMaterial> listener) {
        // tagId is read as a long, with 0L passed as the default value.
        final long ad = CM.use(IStringUtils.class).longValue(request.tagId, 0L);
        // A zero or negative id fails without calling the SDK. The error is posted to the front of
        // the main queue, so the listener is always notified later, never inside load.
        if (ad <= 0) {
            CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    // 90001 marks a tag id that did not parse to a positive number.
                    LoadMaterialError error = new LoadMaterialError(90001, "广告位配置错误");
                    listener.onError(error);
                }
            });
            return;
        }
        InterstitialAdRequest.Builder builder = new InterstitialAdRequest.Builder();
        // Only one ad is requested, which matches toMaterials building a list of capacity 1.
        builder.setPosId(ad).setAdCount(1);
        InterstitialAd.load(builder.build(), new InterstitialAd.InterstitialAdLoadListener() {

            @Override
            public void onAdLoadError(int code, String s) {
                LoadMaterialError error = new LoadMaterialError(code, s);
                listener.onError(error);
            }

            // onAdLoaded delegates here, and the result goes to the listener on whatever thread
            // the SDK calls back on; unlike the config-error path, nothing is re-posted.
            public void loadedAd(InterstitialAd interstitialAd) {
                List<IInterstitialMaterial> materials = toMaterials(request, interstitialAd);
                listener.onLoad(materials);
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                loadedAd(interstitialAd);
            }
        });
    }

    private List<IInterstitialMaterial> toMaterials(RequestContext request, InterstitialAd interstitialAd) {
        // A null ad yields null rather than an empty list, and that null is what the listener's
        // onLoad receives.
        if (interstitialAd == null) {
            return null;
        }
        List<IInterstitialMaterial> list = new ArrayList<>(1);
        KlevinInterstitialMaterial material = new KlevinInterstitialMaterial(interstitialAd);
        list.add(material);
        return list;
    }
}
