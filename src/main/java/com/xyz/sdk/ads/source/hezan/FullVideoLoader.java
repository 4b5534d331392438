/*
 * Loads one full-screen video ad through a new XM native loader and hands it to the mediation
 * listener as a single FullVideoMaterial. The slot is built from the request fields, the load
 * callback turns the returned ad into a one-item list, and errors are wrapped in
 * LoadMaterialError. Errors are posted to the main handler before reaching the listener, while a
 * successful load calls the listener directly on whatever thread the XM callback runs on.
 */
package com.xyz.sdk.ads.source.hezan;

import android.content.Context;

import com.hezan.sdk.XMAdManager;
import com.hezan.sdk.XMAdSlot;
import com.hezan.sdk.XMFullVideoAd;
import com.hezan.sdk.XMNative;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;

import java.util.ArrayList;
import java.util.List;

public class FullVideoLoader implements IMaterialLoader<IInterstitialMaterial> {
    /**
     * Static bridge that gives the anonymous load callback access to the private createMaterials.
     */
    public static List toMaterialList(FullVideoLoader loader, RequestContext request, XMFullVideoAd ad) {
        return loader.createMaterials(request, ad);
    }

    @Override
    public void load(Context context, final RequestContext request,
                      final IMaterialLoadListener<IInterstitialMaterial> listener) {
        // Requests exactly one ad; unlike the interstitial slot, this one also carries the vivo
        // video style flag.
        XMAdSlot slot = new XMAdSlot.Builder().setPgtype(request.posId).setGametype(request.gameType).setExcept(request.except).setAdCount(1).setAppId(request.planAppId).setTriggerId(request.triggerId).setTagId(request.tagId).setSlotWidth(request.slotWidth).setSlotHeight(request.slotHeight).setVivoVideoStyle(request.isVivoStyle).setDid(request.did).setPid(request.placementId).setPreload(request.isScenePreload).build();
        XMAdManager.getInstance().createXMNative().loadFullVideoAd(slot, new XMNative.XMFullVideoAdListener() {
            @Override
            public void onFullVideoAdLoad(XMFullVideoAd ad) {
                // A null ad yields a null list, and that null is still passed to onLoad.
                List list = FullVideoLoader.toMaterialList(FullVideoLoader.this, request, ad);
                listener.onLoad(list);
            }

            @Override
            public void onError(int code, String message) {
                CM.use(IHandlerUtils.class).mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        LoadMaterialError error = new LoadMaterialError(code, message);
                        listener.onError(error);
                    }
                });
            }
        });
    }

    /**
     * Returns a one-element list, or null when the ad is null; the request is accepted but does
     * not affect the result.
     */
    private List<IInterstitialMaterial> createMaterials(RequestContext request, XMFullVideoAd ad) {
        if (ad == null) {
            return null;
        }
        List<IInterstitialMaterial> list = new ArrayList<>();
        list.add(new FullVideoMaterial(ad));
        return list;
    }
}
