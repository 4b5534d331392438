/*
 * Starts a one-ad interstitial load from the XM SDK, building the slot from the request's
 * position, game type, exclusions, app, trigger, tag, size, device, placement and preload fields.
 * Results come back through an InterstitialLoadListener, which posts them to the main thread,
 * where the task calls createMaterials through the static toMaterialList bridge.
 */
package com.xyz.sdk.ads.source.hezan;

import android.content.Context;

import com.hezan.sdk.XMAdManager;
import com.hezan.sdk.XMAdSlot;
import com.hezan.sdk.XMInterstitialAd;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.mediation.source.RequestContext;

import java.util.ArrayList;
import java.util.List;

public class InterstitialLoader implements IMaterialLoader<IInterstitialMaterial> {
    public static List toMaterialList(InterstitialLoader loader, RequestContext request, XMInterstitialAd ad) {
        return loader.createMaterials(request, ad);
    }

    @Override
    public void load(Context context, RequestContext request,
                      IMaterialLoadListener<IInterstitialMaterial> listener) {
        XMAdSlot slot = new XMAdSlot.Builder()
                .setPgtype(request.posId)
                .setGametype(request.gameType)
                .setExcept(request.except)
                .setAdCount(1)
                .setAppId(request.planAppId)
                .setTriggerId(request.triggerId)
                .setTagId(request.tagId)
                .setSlotWidth(request.slotWidth)
                .setSlotHeight(request.slotHeight)
                .setDid(request.did)
                .setPid(request.placementId)
                .setPreload(request.isScenePreload)
                .build();
        // Each call creates a new XM native loader; the listener keeps this loader, the mediation
        // listener and the request for the posted tasks.
        XMAdManager.getInstance().createXMNative().loadInterstitialAd(slot, new InterstitialLoadListener(this, listener, request));
    }

    private List<IInterstitialMaterial> createMaterials(
            RequestContext request, XMInterstitialAd ad) {
        if (ad == null) {
            return null;
        }
        // Capacity 1 matches the single ad requested; a null ad gives null above instead of an
        // empty list.
        List<IInterstitialMaterial> materialList = new ArrayList<>(1);
        materialList.add(new HezanInterstitialMaterial(ad));
        return materialList;
    }
}
