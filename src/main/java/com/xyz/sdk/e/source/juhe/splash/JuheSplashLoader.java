/*
 * Requests a splash ad from the AdController SDK and relays its callbacks to an ISplashListener.
 * When data arrives, a JuheSplashAd is built around the controller, stored in adSource and handed
 * to listener.show. The ad is drawn later, when that material's bindContainer calls
 * controller.showAd, and the show callback then hands the same stored object to canShow. Every
 * callback does nothing when the listener is null.
 */
package com.xyz.sdk.e.source.juhe.splash;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import com.voguetool.sdk.client.AdController;
import com.voguetool.sdk.client.AdError;
import com.voguetool.sdk.client.AdRequest;
import com.voguetool.sdk.client.splash.SplashAdListener2;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.e.mediation.api.ISplashListener;
import com.xyz.sdk.e.mediation.api.ISplashLoader;
import com.xyz.sdk.mediation.source.NativeSplashMaterial;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.source.juhe.JuheMaterialData;

public class JuheSplashLoader implements ISplashLoader {

    /**
     * Set only in onAdLoaded and read in onAdShow, so it is null if a show callback comes before a
     * successful load.
     */
    public NativeSplashMaterial adSource;

    @Override
    public void load(final Activity activity, RequestContext requestContext, final ViewGroup group, final ISplashListener listener) {

        // The code id is the request's tagId and the timeout is 8000 ms, that is 8 seconds;
        // setOnlyLoadData(true) keeps loading apart from showing, which happens in
        // JuheSplashAd.bindContainer.
        AdRequest adRequest = new AdRequest.Builder(activity)
                .setCodeId(requestContext.tagId)
                .setTimeoutMs(8000)
                .setOnlyLoadData(true)
                .build();

        adRequest.loadSplashAd(new SplashAdListener2() {

            @Override
            public void onAdLoaded(AdController controller) {
                if (listener != null) {
                    IMutableAdInfo adInfo = new JuheMaterialData();
                    // Only the image mode is set on the new JuheMaterialData here.
                    adInfo.setImageMode(1);

                    JuheSplashAd juheSplashAd = new JuheSplashAd(controller, adInfo);
                    adSource = juheSplashAd;

                    listener.show(group, juheSplashAd);
                }
            }

            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.canShow(group, adSource);
                }
            }

            @Override
            public void onAdError(AdError adError) {
                if (listener != null) {
                    // A null error is reported as code -1 with the message "unknown".
                    int code = adError == null ? -1 : adError.getErrorCode();
                    String msg = adError == null ? "unknown" : adError.getErrorMessage();
                    listener.onAdError(code, msg);
                }
            }

            @Override
            public void onAdSkip() {
                if (listener != null) {
                    listener.onAdSkip();
                }
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onAdTick(millisUntilFinished);
                }
                // The final tick with 0 ms left is passed on as a tick and then also as
                // onAdTimeOver, so the listener gets both for it.
                if (millisUntilFinished == 0) {
                    if (listener != null) {
                        listener.onAdTimeOver();
                    }
                }
            }

            @Override
            public void onAdDismissed() {
                if (listener != null) {
                    listener.onAdDismiss();
                }
            }

            // Exposure is not forwarded to the listener.
            @Override
            public void onAdExposure() {

            }
        });
    }

    @Override
    @MainThread
    public void destroy() {

    }
}
