/*
 * Loads one interstitial ad through the ad client library and wraps it as an InterstitialMaterial
 * for the mediation layer. load posts its work to the main handler, takes the current top activity
 * and builds a data-only request bound to it. A missing or dead activity is reported to the
 * listener as error -1. After delivery, the same ad listener keeps receiving show, click and
 * dismiss events and forwards them to the delivered material through a one-slot array shared by
 * the callbacks.
 */
package com.xyz.sdk.e.source.juhe.interstitial;

import android.app.Activity;
import android.content.Context;

import com.voguetool.sdk.client.AdController;
import com.voguetool.sdk.client.AdError;
import com.voguetool.sdk.client.AdRequest;
import com.voguetool.sdk.client.interstitial.InterstitialAdListener;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IUtils;

import java.util.ArrayList;
import java.util.List;

public class InterstitialLoader implements IMaterialLoader<IInterstitialMaterial> {

    @Override
    public void load(final Context context, final RequestContext requestContext, final IMaterialLoadListener<IInterstitialMaterial> listener) {
        // Posting at the front of the queue runs the request on the main thread ahead of other
        // pending messages, and load returns before any callback fires.
        CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {

            @Override
            public void run() {
                final Activity activity = CM.use(IActivityLifecycleObservable.class).topActivity();
                // The request is built on a live Activity rather than the passed Context, so the
                // top activity is checked both for null and for being alive.
                if (activity != null && CM.use(IUtils.class).isActivityAlive(activity)) {
                    AdRequest adRequest = new AdRequest.Builder(activity)
                            .setCodeId(requestContext.tagId)
                            .setOnlyLoadData(true)
                            .build();
                    // One-element array lets the anonymous listener store the material in
                    // onAdLoaded and read it in the later show, click and dismiss callbacks. Those
                    // callbacks expect onAdLoaded to have filled the slot.
                    final InterstitialMaterial[] materialPtr = new InterstitialMaterial[1];
                    adRequest.loadInterstitialAd(new InterstitialAdListener() {

                        @Override
                        public void onAdError(AdError error) {
                            if (listener != null) {
                                // The library's error code and message are passed on unchanged.
                                LoadMaterialError materialError = new LoadMaterialError(error.getErrorCode(), error.getErrorMessage());
                                listener.onError(materialError);
                            }
                        }

                        @Override
                        public void onAdLoaded(AdController adController) {
                            InterstitialMaterial interstitialMaterial = new InterstitialMaterial(activity, adController);
                            materialPtr[0] = interstitialMaterial;
                            List<IInterstitialMaterial> materials = new ArrayList<>(1);
                            materials.add(interstitialMaterial);
                            // Exactly one material is delivered per successful load.
                            listener.onLoad(materials);
                        }

                        @Override
                        public void onAdDismissed() {
                            materialPtr[0].notifyClose();
                        }

                        @Override
                        public void onAdExposure() {
                        }

                        @Override
                        public void onAdClicked() {
                            materialPtr[0].notifyClick();
                        }

                        @Override
                        public void onAdVideoPlay() {
                        }

                        @Override
                        public void onAdVideoComplete() {
                        }

                        @Override
                        public void onAdShow() {
                            materialPtr[0].notifyShow();
                        }
                    });
                } else {
                    if (listener != null) {
                        LoadMaterialError materialError = new LoadMaterialError(-1, "activity not alive");
                        listener.onError(materialError);
                    }
                }
            }
        });
    }
}
