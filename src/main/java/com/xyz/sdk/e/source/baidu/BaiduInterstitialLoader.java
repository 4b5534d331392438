/*
 * Entry point for express interstitial ads. load only posts a LoadTask to the main handler; the
 * task creates the SDK ad on the top activity, and LoadListener calls back through the static
 * createInterstitial bridge to build the material, which it keeps in an InterstitialHolder for
 * later exposure, click and close notifications.
 */
package com.xyz.sdk.e.source.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;

@SuppressWarnings("unused")
public class BaiduInterstitialLoader implements IMaterialLoader<IInterstitialMaterial> {

    /**
     * Static bridge so LoadListener, a separate class, can reach the private factory method.
     */
    public static InterstitialMaterial createInterstitial(BaiduInterstitialLoader loader, RequestContext requestContext, ExpressInterstitialAd ad) {
        return loader.createInterstitial(requestContext, ad);
    }

    @Override
    public void load(Context context, RequestContext requestContext, IMaterialLoadListener<IInterstitialMaterial> listener) {
        // Runs ahead of already queued main-thread messages; the top activity is read when the
        // task runs, not when load is called.
        CM.use(IHandlerUtils.class).mainHandler()
                .postAtFrontOfQueue(new LoadTask(this, listener, requestContext));
    }

    private InterstitialMaterial createInterstitial(RequestContext requestContext, ExpressInterstitialAd ad) {
        return new InterstitialMaterial(ad);
    }

    /**
     * Per-load box written by LoadListener on load success and read by its exposure, click and
     * close callbacks.
     */
    public static class InterstitialHolder {
        InterstitialMaterial ad;
    }
}
