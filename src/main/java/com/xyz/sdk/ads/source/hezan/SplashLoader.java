/*
 * Loads one splash ad from the XM SDK and, on success, wraps it in a SplashMaterial and asks the
 * splash listener to show it in the given container. Errors and timeouts both go to onAdError, a
 * timeout as code -3 with message timeout. Unlike the interstitial and reward video loaders, these
 * callbacks are not posted to the main handler, and each is dropped when the listener is null. The
 * slot omits the vivo style and scene preload flags used by the video loaders.
 */
package com.xyz.sdk.ads.source.hezan;

import android.app.Activity;
import android.view.ViewGroup;

import com.hezan.sdk.XMAdManager;
import com.hezan.sdk.XMAdSlot;
import com.hezan.sdk.XMNative;
import com.hezan.sdk.XMSplashAd;
import com.xyz.sdk.e.mediation.api.ISplashListener;
import com.xyz.sdk.e.mediation.api.ISplashLoader;
import com.xyz.sdk.mediation.source.RequestContext;

public class SplashLoader implements ISplashLoader {
    @Override
    public void load(Activity activity, RequestContext request, final ViewGroup container,
                      final ISplashListener listener) {
        XMAdSlot slot = new XMAdSlot.Builder()
                .setAdCount(1)
                .setAppId(request.planAppId)
                .setTriggerId(request.triggerId)
                .setTagId(request.tagId)
                .setPgtype(request.posId)
                .setGametype(request.gameType)
                .setExcept(request.except)
                .setSlotWidth(request.slotWidth)
                .setSlotHeight(request.slotHeight)
                .setDid(request.did)
                .setPid(request.placementId)
                .build();

        XMAdManager.getInstance().createXMNative().loadSplashAd(slot, new XMNative.XMSplashAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onAdError(code, message);
                }
            }

            @Override
            public void onTimeout() {
                if (listener != null) {
                    listener.onAdError(-3, "timeout");
                }
            }

            @Override
            public void onSplashAdLoad(XMSplashAd ad) {
                // The material gets the raw ad, the converted ad info and this same listener,
                // which it later uses for show, click, skip and time-over events.
                if (listener != null) {
                    SplashMaterial material = new SplashMaterial(
                            ad, HezanSplashAdConverter.convertSplashAd(ad), listener);
                    listener.show(container, material);
                }
            }
        });
    }

    /**
     * The loader keeps no fields between loads, so there is nothing to release.
     */
    @Override
    public void destroy() {
    }
}
