/*
 * Receives interstitial load results from the XM SDK and relays them to the mediation listener on
 * the main thread. Success and error are each posted to the main handler as separate task objects,
 * which read the loader, listener and request from this instance's public fields. A timeout
 * produces no callback, so the mediation listener hears nothing in that case.
 */
package com.xyz.sdk.ads.source.hezan;

import com.hezan.sdk.XMInterstitialAd;
import com.hezan.sdk.XMNative;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;

public class InterstitialLoadListener implements XMNative.XMInterstitialAdListener {
    public final InterstitialLoader loader;
    public final IMaterialLoadListener<IInterstitialMaterial> listener;
    public final RequestContext requestContext;

    public InterstitialLoadListener(InterstitialLoader loader,
                                    IMaterialLoadListener<IInterstitialMaterial> listener,
                                    RequestContext context) {
        this.loader = loader;
        this.listener = listener;
        this.requestContext = context;
    }

    @Override
    public void onError(int code, String message) {
        CM.use(IHandlerUtils.class).mainHandler().post(
                new InterstitialErrorTask(this, code, message));
    }

    @Override
    public void onInterstitialLoad(XMInterstitialAd ad) {
        CM.use(IHandlerUtils.class).mainHandler().post(
                new InterstitialLoadTask(this, ad));
    }

    @Override
    public void onTimeout() {
    }
}
