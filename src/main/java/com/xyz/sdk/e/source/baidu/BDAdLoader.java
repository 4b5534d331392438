/*
 * Loads a Baidu banner ad by posting a CreateAdViewTask to the front of the main-thread queue.
 * Each ready AdView is wrapped in a BDAdView. AdRefHolder keeps that wrapper so the task's AdView
 * callbacks can reach it once it exists.
 */
package com.xyz.sdk.e.source.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.AdView;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;

public class BDAdLoader implements IMaterialLoader<BDAdView> {

    /**
     * Static bridge that lets CreateAdViewTask reach the private createAdView.
     */
    public static BDAdView createAdViewVia(BDAdLoader loader, AdView adView, RequestContext requestContext) {
        return loader.createAdView(adView, requestContext);
    }

    @Override
    public void load(Context context, RequestContext requestContext, IMaterialLoadListener<BDAdView> listener) {
        // The task creates and attaches a view, which Android requires on the main thread;
        // postAtFrontOfQueue runs it ahead of other pending messages.
        CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new CreateAdViewTask(this, listener, requestContext));
    }

    private BDAdView createAdView(AdView adView, RequestContext requestContext) {
        final BDAdView bannerAdRef = new BDAdView(adView);
        return bannerAdRef;
    }

    /**
     * Mutable box shared by the AdView listener callbacks; adRef stays null until onAdReady sets
     * it.
     */
    public static class AdRefHolder {
        public BDAdView adRef;

        public AdRefHolder() {

        }

        public static BDAdView getAdRef(AdRefHolder adRefHolder) {
            return adRefHolder.adRef;
        }

        /**
         * Returns the stored ad so the call can be used inline.
         */
        public static BDAdView setAdRef(AdRefHolder adRefHolder, BDAdView adRef) {
            adRefHolder.adRef = adRef;
            return adRef;
        }
    }

}
