/*
 * Loads an interstitial through the JadNative singleton and wraps it as one JdNativeMaterial. load
 * sizes the image slot, requests the ad, checks that the first data entry exists, and then passes
 * a one-element list to the listener. Empty results and SDK failures are reported as
 * JdLoadMaterialError.
 */
package com.xyz.sdk.e.source.jd.ad;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.jd.ad.sdk.JadNative;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.source.jd.JdLoadMaterialError;
import com.xyz.sdk.e.utils.IDensityUtils;

import java.util.ArrayList;
import java.util.List;

public class JdSelfRenderInterstitialLoader implements IMaterialLoader<JdNativeMaterial> {

    public static List<JdNativeMaterial> buildMaterials(JdSelfRenderInterstitialLoader loader, RequestContext requestContext, JadNativeAd nativeAd) {
        return loader.createMaterials(requestContext, nativeAd);
    }

    @Override
    public void load(Context context, final RequestContext requestContext, final IMaterialLoadListener<JdNativeMaterial> listener) {
        IDensityUtils densityUtils = CM.use(IDensityUtils.class);
        int widthPx;
        int heightPx;
        // Without a positive slot size on both sides, width is the screen width in pixels and
        // height is two thirds of it. So 1080 px gives 1080 by 720 after the int cast.
        if (requestContext.slotWidth > 0 && requestContext.slotHeight > 0) {
            widthPx = requestContext.slotWidth;
            heightPx = requestContext.slotHeight;
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(metrics);
            widthPx = metrics.widthPixels;
            heightPx = (int) (widthPx * 0.6666667f);
        }
        // The pixel values above are converted to dp before going to setImageSize.
        final JadNativeSlot nativeSlot = new JadNativeSlot.Builder().setPlacementId(requestContext.tagId)
                .setImageSize(densityUtils.px2dp(context, widthPx), densityUtils.px2dp(context, heightPx))
                .build();
        JadNative.getInstance().loadInterstitialAd(context, nativeSlot, new JadNativeAdCallback() {
            @Override
            public void nativeAdDidLoad(JadNativeAd jadNativeAd) {
                // A null ad, a null or empty data list, or a null first entry is reported with
                // code -1 and no materials.
                if (jadNativeAd == null || jadNativeAd.getDataList() == null || jadNativeAd.getDataList().isEmpty()
                        || jadNativeAd.getDataList().get(0) == null) {
                    listener.onError(new JdLoadMaterialError(-1, "no data back"));
                    return;
                }
                List<JdNativeMaterial> materials = buildMaterials(JdSelfRenderInterstitialLoader.this, requestContext, jadNativeAd);
                listener.onLoad(materials);
            }

            @Override
            public void nativeAdDidFail(JadNativeAd jadNativeAd, JadError jadError) {
                // The SDK error's code is unboxed to int, and its message is kept.
                JdLoadMaterialError error = new JdLoadMaterialError(jadError.getCode().intValue(), jadError.getMessage());
                listener.onError(error);
            }
        });
    }

    /**
     * Always returns exactly one material for the ad; the data checks already happened in
     * nativeAdDidLoad.
     */
    private List<JdNativeMaterial> createMaterials(RequestContext requestContext, JadNativeAd nativeAd) {
        List<JdNativeMaterial> materials = new ArrayList<>();
        materials.add(new JdNativeMaterial(nativeAd));
        return materials;
    }
}
