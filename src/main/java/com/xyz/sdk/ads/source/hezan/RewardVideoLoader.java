/*
 * Starts a one-ad reward video load from the XM SDK and converts the result into
 * RewardVideoMaterial objects. The slot copies the request fields, including the vivo video style
 * and scene preload flags; RewardVideoLoadListener posts the outcome to the main thread, where
 * RewardVideoLoadTask calls createMaterials through the static toMaterialList bridge.
 */
package com.xyz.sdk.ads.source.hezan;

import android.content.Context;

import com.hezan.sdk.XMAdManager;
import com.hezan.sdk.XMAdSlot;
import com.hezan.sdk.XMRewardVideoAd;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.mediation.source.RequestContext;

import java.util.ArrayList;
import java.util.List;

public class RewardVideoLoader implements IMaterialLoader<IRewardVideoMaterial> {
    public static List toMaterialList(RewardVideoLoader loader, RequestContext request, List ads) {
        return loader.createMaterials(request, ads);
    }

    @Override
    public void load(Context context, RequestContext request,
                      IMaterialLoadListener<IRewardVideoMaterial> listener) {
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
                .setVivoVideoStyle(request.isVivoStyle)
                .setDid(request.did)
                .setPid(request.placementId)
                .setPreload(request.isScenePreload)
                .build();
        // Each load uses a freshly created XM native loader.
        XMAdManager.getInstance().createXMNative().loadRewardVideoAd(
                slot, new RewardVideoLoadListener(this, listener, request));
    }

    private List<IRewardVideoMaterial> createMaterials(
            RequestContext request, List<XMRewardVideoAd> ads) {
        // Null or empty input gives null, not an empty list; otherwise each ad becomes one
        // material carrying the request, e.g. a one-ad list gives a one-material list.
        if (ads == null || ads.isEmpty()) {
            return null;
        }
        List<IRewardVideoMaterial> list = new ArrayList<>(ads.size());
        for (XMRewardVideoAd item : ads) {
            list.add(new RewardVideoMaterial(item, request));
        }
        return list;
    }
}
