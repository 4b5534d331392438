/*
 * Loads a Baidu splash ad into a caller's container and relays its events to an ISplashListener.
 * load stores and clears the container, then starts the SDK ad. When the ad loads, the adapter
 * builds a BaiduSplashMaterial and asks the listener to show it, and onAdPresent then reports that
 * it can be shown. Dismiss, failure and landing-page close each release the ad through destroyAd,
 * which clears the container after a delay. The ad, container and material live in fields, so a
 * second load on the same instance replaces them.
 */
package com.xyz.sdk.e.source.baidu;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.ISplashListener;
import com.xyz.sdk.e.mediation.api.ISplashLoader;
import com.xyz.sdk.mediation.source.NativeSplashMaterial;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;

@SuppressWarnings("unchecked")
public class BaiduSplashAdapter implements ISplashLoader {

    private ViewGroup container;
    private SplashAd splashAd;
    private NativeSplashMaterial splashMaterial;

    @Override
    public void load(Activity activity, RequestContext requestContext, final ViewGroup container, final ISplashListener listener) {
         this.container = container;
         SplashInteractionListener splashInteractionListener = new SplashInteractionListener() {

            @Override
            public void onADLoaded() {
                // Without a listener no material is built, so onAdPresent later finds none and
                // does nothing.
                if (null != listener) {


                    // splashAd is read from the field at callback time; load assigned it before
                    // starting the request.
                    BaiduSplashMaterial material = new BaiduSplashMaterial(splashAd, SplashAdParser.parseSplashAd(splashAd));
                    // Kept so onAdPresent can pass this same material to canShow.
                    splashMaterial = material;
                    listener.show(BaiduSplashAdapter.this.container, material);
                }
            }

            @Override
            public void onAdDismissed() {
                // The ad is destroyed before the listener hears of the dismiss.
                destroyAd();
                if (listener != null) {
                    listener.onAdDismiss();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                destroyAd();
                if (listener != null) {
                    listener.onAdError(-1, reason);
                }
            }

            @Override
            public void onAdPresent() {
                if (listener != null && null != splashMaterial) {
                    listener.canShow(container, splashMaterial);
                }
            }

            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onLpClosed() {
                destroyAd();
            }

            @Override
            public void onAdCacheSuccess() {
                // do nothing
            }

            @Override
            public void onAdCacheFailed() {
                // do nothing
            }
        };
        // Cleared before the request so no earlier content stays under the new ad.
        container.removeAllViews();
        RequestParameters.Builder requestParamsBuilder = new RequestParameters.Builder().addExtra("fetchAd", "false").addExtra("use_dialog_frame", "true");
        splashAd = new SplashAd(activity, requestContext.tagId, requestParamsBuilder.build(), splashInteractionListener);
        splashAd.load();
    }

    /**
     * Releasing the ad happens only through destroyAd, from the dismiss, failure and
     * landing-page-close callbacks.
     */
    @Override
    public void destroy() {
        // do nothing
    }

    private void destroyAd() {
        // A second call, such as onLpClosed after onAdDismissed, skips the destroy and only
        // schedules another clear.
        if (null != splashAd) {
            splashAd.destroy();
            splashAd = null;
        }
        IHandlerUtils handlerUtils = CM.use(IHandlerUtils.class);
        // The container is cleared 1.5 seconds later, not at once; the null check keeps a second
        // scheduled run from touching it after the first has cleared the field.
        handlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != container) {
                    container.removeAllViews();
                    container = null;
                }
            }
        }, 1500L);


    }

}
