/*
 * Requests one interstitial ad from the Huawei SDK and reports the outcome to the mediation
 * listener. load turns on user info for the shared HiAd instance, creates the ad, and registers an
 * SDK listener before starting the load. On success, the ad and a shared InterstitialEventRelay
 * are wrapped into one material. Click, open and close callbacks then reach whatever listeners
 * that material has set on the relay. A failure is reported as a LoadMaterialError that wraps a
 * HuaweiMaterialError carrying the same code.
 */
package com.xyz.sdk.e.source.huawei.interstitial;

import android.content.Context;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.InterstitialAd;
import com.huawei.openalliance.ad.inter.listeners.InterstitialAdListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.ads.source.huawei.HuaweiMaterialError;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one Huawei interstitial per request, using request.tagId as the ad id.
 */
public class HuaweiInterstitialLoader implements IMaterialLoader<IInterstitialMaterial> {
    @Override
    public void load(Context context, RequestContext request, IMaterialLoadListener<IInterstitialMaterial> listener) {

        HiAd.getInstance(context).enableUserInfo(true);
        String adGroup = request.tagId;

        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdId(adGroup);

        // One relay is created per load and shared by the SDK listener and the material, so events
        // fired after show reach the listeners the material registers later.
        final InterstitialEventRelay relay = new InterstitialEventRelay();
        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onAdLoaded() {
                // The material is built only here, so its converter reads the ad's content after
                // the SDK reports that the ad has loaded.
                List<IInterstitialMaterial> materials = createMaterials(request, interstitialAd, relay);
                listener.onLoad(materials);
            }

            @Override
            public void onAdClicked() {
                relay.notifyClick();
            }

            @Override
            public void onAdClosed() {
                relay.notifyClose();
            }

            @Override
            public void onAdFailed(int errorCode) {
                // The SDK error code is passed to both the inner HuaweiMaterialError and the outer
                // LoadMaterialError, with the same fixed message.
                HuaweiMaterialError errorResult = new HuaweiMaterialError(errorCode, "广告加载失败");
                LoadMaterialError loadMaterialError = new LoadMaterialError(errorCode, "广告加载失败", errorResult);
                listener.onError(loadMaterialError);
            }

            @Override
            public void onAdOpened() {
                relay.notifyShow();
            }

            // Leaving the app is not forwarded to any listener.
            @Override
            public void onAdLeave() {

            }
        });

        // The listener is registered before this call, so no load callback can fire without it.
        interstitialAd.loadAd();
    }

    private List<IInterstitialMaterial> createMaterials(RequestContext request, InterstitialAd interstitialAd, InterstitialEventRelay relay) {
        // A null ad gives null rather than an empty list; otherwise the list holds exactly one
        // material.
        if (interstitialAd == null) {
            return null;
        }
        List<IInterstitialMaterial> materials = new ArrayList<>();
        materials.add(new HuaweiInterstitialMaterial(interstitialAd, relay));
        return materials;
    }
}
