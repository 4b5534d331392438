/*
 * Requests native ads for one slot from the ad SDK and converts them into embedded materials. load
 * enables user info and asks NativeAdLoader for up to MAX_AD_COUNT ads for the request's tag id.
 * The listener routes the result to handleAdsLoaded or reports the SDK error code. handleAdsLoaded
 * checks the result, and toMaterials wraps each ad in a NativeMaterial, dropping unsupported
 * creative types.
 */
package com.xyz.sdk.e.source.huawei.nativead;

import android.content.Context;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;
import com.xyz.sdk.e.biz.config.IBuildConfig;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.ads.source.huawei.HuaweiMaterialError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeLoader implements IMaterialLoader<IEmbeddedMaterial> {

    private static final int MAX_AD_COUNT = 4;

    public NativeLoader() {
    }

    @Override
    public void load(Context context, RequestContext requestContext, IMaterialLoadListener<IEmbeddedMaterial> listener) {
        HiAd.getInstance(context).enableUserInfo(true);
        // The loader is created for a single slot id, so the result map is read under that same
        // id.
        NativeAdLoader loader = new NativeAdLoader(context, new String[]{requestContext.tagId});
        loader.enableDirectReturnVideoAd(true);
        loader.setListener(new NativeAdListener() {

            @Override
            public void onAdsLoaded(Map<String, List<INativeAd>> map) {
                handleAdsLoaded(map, requestContext, listener);
            }

            //失败回调
            @Override
            public void onAdFailed(int errorCode) {
                HuaweiMaterialError error = new HuaweiMaterialError(errorCode, "");
                listener.onError(error);
            }

        });
        loader.loadAds(MAX_AD_COUNT, CM.use(IBuildConfig.class).isDebug()); //四个广告 是否测试环境
    }


    private void handleAdsLoaded(Map<String, List<INativeAd>> map,
                                 RequestContext context,
                                 IMaterialLoadListener<IEmbeddedMaterial> loadListener) {
        // Only the list under this request's tag id is used; a missing or empty list is reported
        // as error 200.
        List<INativeAd> nativeAdList = map.get(context.tagId);
        if (nativeAdList == null || nativeAdList.isEmpty()) {
            loadListener.onError(new HuaweiMaterialError(200, "nativeAdList is empty"));
            return;
        }

        // Only the first ad is checked for images. If it has none, the whole batch is rejected,
        // while later ads without images still pass.
        INativeAd ad = nativeAdList.get(0);
        if (ad == null || ad.getImageInfos() == null || ad.getImageInfos().isEmpty()) {
            loadListener.onError(new HuaweiMaterialError(200, "nativeAdList is empty"));
            return;
        }

        loadListener.onLoad(toMaterials(context, nativeAdList));
    }

    /**
     * Returns null only for null or empty input, which handleAdsLoaded already rules out. If every
     * ad has type -1, the listener receives an empty list.
     */
    private List<IEmbeddedMaterial> toMaterials(RequestContext context, List<INativeAd> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            List<IEmbeddedMaterial> materials = new ArrayList<>(dataList.size());
            for (INativeAd ad : dataList) {
                IEmbeddedMaterial material = new NativeMaterial(ad);
                // skip ads of an unsupported creative type
                if (material.getMaterialType() == -1) {
                    continue;
                }

                materials.add(material);
            }
            return materials;
        }
        return null;
    }
}
