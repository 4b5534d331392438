/*
 * Loads banner ads from the external SDK for one request and hands them to the mediation listener
 * as materials. load copies the request's fields into a slot description and asks a fresh native
 * loader for a banner. convertBannerAds wraps the returned banner in a HezanBannerMaterial. Errors
 * are forwarded on the main thread, while successes are forwarded on whatever thread the SDK calls
 * back on.
 */
package com.xyz.sdk.ads.source.hezan;

import android.content.Context;

import com.hezan.sdk.XMAdManager;
import com.hezan.sdk.XMAdSlot;
import com.hezan.sdk.XMBannerAd;
import com.hezan.sdk.XMNative;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.IBannerMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Hezan Banner广告源适配。
 */
public class HezanBannerSource implements IMaterialLoader<IBannerMaterial> {

    @Override
    public void load(Context context, final RequestContext requestContext, final IMaterialLoadListener<IBannerMaterial> materialLoaderWrapper) {
        XMAdManager xmAdManager = XMAdManager.getInstance();
        // A new loader object is created for each request, so no loader state is shared between
        // loads.
        XMNative xmNative = xmAdManager.createXMNative();
        // Every slot value comes straight from requestContext; for example, posId becomes the
        // pgtype and placementId becomes the pid.
        xmNative.loadBannerAd(
                new XMAdSlot.Builder()
                        .setPgtype(requestContext.posId)
                        .setGametype(requestContext.gameType)
                        .setExcept(requestContext.except)
                        .setAdCount(requestContext.adCount)
                        .setAppId(requestContext.planAppId)
                        .setTriggerId(requestContext.triggerId)
                        .setTagId(requestContext.tagId)
                        .setSlotWidth(requestContext.slotWidth)
                        .setSlotHeight(requestContext.slotHeight)
                        .setDid(requestContext.did)
                        .setPid(requestContext.placementId)
                        .setPreload(requestContext.isScenePreload)
                        .build(), new XMNative.XMBannerAdListener() {
                    @Override
                    public void onError(final int i, final String s) {
                        // The error code and message are captured as finals and delivered through
                        // a main-thread post, so onError runs after this callback has returned.
                        CM.use(IHandlerUtils.class).mainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                LoadMaterialError error = new LoadMaterialError(i, s);
                                materialLoaderWrapper.onError(error);
                            }
                        });
                    }

                    @Override
                    public void onBannerAdLoad(XMBannerAd xmBannerAd) {
                        // There is no thread switch here, unlike the error path.
                        List<IBannerMaterial> bannerMaterials = convertBannerAds(requestContext, xmBannerAd);
                        materialLoaderWrapper.onLoad(bannerMaterials);
                    }
                });
    }

    /**
     * 将 Hezan 的Banner广告数据转换为IBannerMaterial数据
     *
     * @param requestContext  请求数据上下文
     * @param xmBannerAd Hezan 广告对象
     * @return IBannerMaterial列表
     */
    private List<IBannerMaterial> convertBannerAds(RequestContext requestContext, XMBannerAd xmBannerAd) {
        // A null banner yields null, not an empty list, and that null is passed to onLoad.
        if (null == xmBannerAd) {
            return null;
        }
        ArrayList<IBannerMaterial> bannerMaterials = new ArrayList<>();
        // Exactly one material per loaded banner.
        bannerMaterials.add(new HezanBannerMaterial(xmBannerAd));
        return bannerMaterials;
    }
}
