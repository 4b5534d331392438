/*
 * Requests one native ad from the SDK for a request's tag id and hands the results to the
 * mediation listener as embedded materials. SDK errors go to onError with the SDK's code and
 * message. Loaded ads are wrapped by toMaterials, which drops any ad whose media mode the material
 * does not support.
 */
package com.xyz.sdk.ad.adapter;

import android.content.Context;

import com.tencent.klevin.ads.ad.NativeAd;
import com.tencent.klevin.ads.ad.NativeAdRequest;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.ArrayList;
import java.util.List;

public class KlevinNativeLoader implements IMaterialLoader<IEmbeddedMaterial> {

    @Override
    public void load(Context context, final RequestContext request, final IMaterialLoadListener<IEmbeddedMaterial> listener) {
        NativeAdRequest.Builder builder = new NativeAdRequest.Builder();
        // tagId is read as a long, with 0L passed as the default value.
        builder.setPosId(CM.use(IStringUtils.class).longValue(request.tagId, 0L));
        builder.setAdCount(1);
        NativeAd.load(builder.build(), new NativeAd.NativeAdLoadListener() {

            @Override
            public void onAdLoadError(int code, String message) {
                LoadMaterialError error = new LoadMaterialError(code, message);
                listener.onError(error);
            }

            public void loadedAds(List<NativeAd> nativeAds) {
                List<IEmbeddedMaterial> materials = toMaterials(request, nativeAds);
                listener.onLoad(materials);
            }

            @Override
            public void onAdLoaded(List<NativeAd> nativeAds) {
                loadedAds(nativeAds);
            }
        });

    }

    private List<IEmbeddedMaterial> toMaterials(RequestContext request, List<NativeAd> nativeAds) {
        // A null or empty SDK list yields null rather than an empty list.
        if (nativeAds == null || nativeAds.isEmpty()) {
            return null;
        }
        List<IEmbeddedMaterial> list = new ArrayList<>(nativeAds.size());
        for (NativeAd ad : nativeAds) {
            KlevinNativeMaterial material = new KlevinNativeMaterial(ad);
            // getMaterialType is -1 for any media mode other than 1001 or 1002. For example, three
            // ads with one unsupported mode give a list of two. If every ad is unsupported, the
            // result is an empty list, not null.
            if (material.getMaterialType() != -1) {
                list.add(material);
            }
        }
        return list;
    }
}
