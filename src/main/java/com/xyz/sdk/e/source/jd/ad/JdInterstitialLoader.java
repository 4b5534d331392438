/*
 * Loads one JadInterstitial and reports it to the mediation listener. load sizes the slot and
 * builds the interstitial with a listener that is wired before the instance exists, then starts
 * loading. A material is delivered only once rendering succeeds, while load or render failures
 * become JdLoadMaterialError. Exposure, click and dismiss callbacks are forwarded through an
 * InterstitialEventRelay that the resulting material also registers with.
 */
package com.xyz.sdk.e.source.jd.ad;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.interstitial.JadInterstitial;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.source.jd.JdLoadMaterialError;
import com.xyz.sdk.e.utils.IDensityUtils;

import java.util.ArrayList;
import java.util.List;

public class JdInterstitialLoader implements IMaterialLoader<IInterstitialMaterial> {

    public static List<IInterstitialMaterial> buildMaterials(JdInterstitialLoader loader, RequestContext requestContext, JadInterstitial interstitial, InterstitialEventRelay relay) {
        return loader.createMaterials(requestContext, interstitial, relay);
    }

    @Override
    public void load(Context context, final RequestContext requestContext, final IMaterialLoadListener<IInterstitialMaterial> listener) {
        IDensityUtils densityUtils = CM.use(IDensityUtils.class);
        int widthPx;
        int heightPx;
        // The slot size is used only when both sides are positive. Otherwise width is the screen
        // width in pixels and height is 1.5 times it, so 1080 px gives 1080 by 1620.
        if (requestContext.slotWidth > 0 && requestContext.slotHeight > 0) {
            widthPx = requestContext.slotWidth;
            heightPx = requestContext.slotHeight;
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(metrics);
            widthPx = metrics.widthPixels;
            heightPx = (int) (widthPx * 1.5f);
        }
        // Both sides are converted from pixels to dp before they go into the placement params.
        final JadPlacementParams params = new JadPlacementParams.Builder()
                .setPlacementId(requestContext.tagId)
                .setSize(densityUtils.px2dp(context, widthPx), densityUtils.px2dp(context, heightPx))
                .build();

        // The holder lets the listener, built before the JadInterstitial exists, read the instance
        // later. It is assigned before loadAd is called.
        final InterstitialHolder holder = new InterstitialHolder();
        // One relay per load is shared between these callbacks and the material, so events reach
        // whichever receivers the material registers.
        final InterstitialEventRelay relay = new InterstitialEventRelay();
        holder.interstitial = new JadInterstitial(context, params, new JadListener() {
            // Load success alone delivers nothing; the result is reported from onAdRenderSuccess.
            @Override
            public void onAdLoadSuccess() {
            }

            @Override
            public void onAdLoadFailed(final int i, final String s) {
                JdLoadMaterialError error = new JdLoadMaterialError(i, s);
                listener.onError(error);
            }

            // Builds the material list from the holder's instance; the rendered view argument is
            // not used.
            @Override
            public void onAdRenderSuccess(final View view) {
                List<IInterstitialMaterial> list = buildMaterials(JdInterstitialLoader.this, requestContext, holder.interstitial, relay);
                listener.onLoad(list);
            }

            @Override
            public void onAdRenderFailed(final int i, final String s) {
                JdLoadMaterialError error = new JdLoadMaterialError(i, s);
                listener.onError(error);
            }

            // Exposure, click and dismiss are passed to the relay, which forwards them to the
            // receivers the material has set.
            @Override
            public void onAdExposure() {
                relay.dispatchShow();
            }

            @Override
            public void onAdClicked() {
                relay.dispatchClick();
            }

            @Override
            public void onAdDismissed() {
                relay.dispatchClose();
            }
        });
        holder.interstitial.loadAd();
    }

    public static class InterstitialHolder {
        public JadInterstitial interstitial;
    }

    /**
     * Returns null when no instance exists. Otherwise it returns a one-element list that wraps the
     * interstitial together with its relay.
     */
    private List<IInterstitialMaterial> createMaterials(RequestContext requestContext, JadInterstitial interstitial, InterstitialEventRelay relay) {
        if (interstitial == null) {
            return null;
        }
        List<IInterstitialMaterial> materials = new ArrayList<>();
        materials.add(new JdInterstitialMaterial(interstitial, relay));
        return materials;
    }

}
