/*
 * Requests one splash ad for a position id derived from the request's tagId and hands the result
 * to the splash listener. A non-positive id is reported as an error posted to the front of the
 * main queue. On success the ad is converted and wrapped in a SplashMaterial, which the listener
 * receives through show together with the container. Timeouts and load errors are forwarded
 * through onAdError, and every callback is skipped when the listener is null.
 */
package com.xyz.sdk.ad.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import com.tencent.klevin.ads.ad.SplashAd;
import com.tencent.klevin.ads.ad.SplashAdRequest;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.ISplashListener;
import com.xyz.sdk.e.mediation.api.ISplashLoader;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IStringUtils;

public class SplashAdLoader implements ISplashLoader {

    @MainThread
    @Override
    public void destroy() {

    }

    @Override
    public void load(final Activity activity, RequestContext requestContext, final ViewGroup container, final ISplashListener listener) {
        long posId = CM.use(IStringUtils.class).longValue(requestContext.tagId, 0L);
        // A tagId that does not parse falls back to 0 and, like zero or negative ids, takes this
        // error path.
        if (posId <= 0) {
            CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdError(90001, "\u5e7f\u544a\u4f4d\u914d\u7f6e\u9519\u8bef");
                    }
                }
            });
            return;
        }
        SplashAdRequest.Builder builder = new SplashAdRequest.Builder();
        builder.setPosId(posId).setAdCount(1);
        SplashAd.load(builder.build(), new SplashAd.SplashAdLoadListener() {

            @Override
            public void onAdLoaded(SplashAd splashAd) {
                if (listener != null) {
                    // The conversion runs here on load, before the listener decides to show the
                    // ad.
                    SplashMaterial material = new SplashMaterial(splashAd, SplashAdConverter.fromSplashAd(splashAd), listener);
                    listener.show(container, material);
                }
            }

            @Override
            public void onTimeOut() {
                if (listener != null) {
                    // A timeout is reported with code 4.
                    listener.onAdError(4, "yky splash ad load is timeout");
                }
            }

            @Override
            public void onAdLoadError(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onAdError(errorCode, errorMsg);
                }
            }
        });
    }

}
