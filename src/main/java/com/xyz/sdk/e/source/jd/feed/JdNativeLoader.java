/*
 * Requests a native ad through JadNative and turns the result into a single JdNativeSource. load
 * sizes the image slot, builds a JadNativeSlot and calls loadFeedAd. The callback checks that the
 * returned ad has a non-null first data item before delivering a one-element list. Empty results
 * and SDK failures are reported as JdLoadMaterialError.
 */
package com.xyz.sdk.e.source.jd.feed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jd.ad.sdk.JadNative;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.e.source.jd.JdLoadMaterialError;
import com.xyz.sdk.e.utils.IDensityUtils;
import com.xyz.sdk.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.mediation.source.RequestContext;

import java.util.ArrayList;
import java.util.List;

public class JdNativeLoader implements IMaterialLoader<IEmbeddedMaterial> {
    @Override
    public void load(final Context context, final RequestContext requestContext, final IMaterialLoadListener<IEmbeddedMaterial> listener) {
        IDensityUtils densityUtils = CM.use(IDensityUtils.class);
        int width = requestContext.slotWidth;
        int height = requestContext.slotHeight;
        // A missing size falls back to the screen width with a 3:2 ratio; for example, 1080px
        // gives (int)(1080*0.6666667), which is 720px.
        if (width <= 0 || height <= 0) {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
            height = (int) (width * (2f / 3));
        }
        // Pixel sizes are converted to dp for setImageSize.
        JadNativeSlot slot = new JadNativeSlot.Builder()
                .setPlacementId(requestContext.tagId)
                .setImageSize(densityUtils.px2dp(context, width), densityUtils.px2dp(context, height))
                .build();
        JadNative.getInstance().loadFeedAd(context, slot, new JadNativeAdCallback() {
            @Override
            public void nativeAdDidLoad(JadNativeAd jadNativeAd) {
                // Only the first data item is checked; a missing list, an empty list or a null
                // first item is all treated as no data, with code -1.
                if (jadNativeAd != null && jadNativeAd.getDataList() != null && !jadNativeAd.getDataList().isEmpty()
                        && jadNativeAd.getDataList().get(0) != null) {
                    listener.onLoad(JdNativeLoader.this.toMaterials(requestContext, jadNativeAd));
                } else {
                    listener.onError(new JdLoadMaterialError(-1, "no data back"));
                }
            }

            @Override
            public void nativeAdDidFail(JadNativeAd jadNativeAd, JadError error) {
                // The SDK error code and message are passed through unchanged.
                JdLoadMaterialError e = new JdLoadMaterialError(error.getCode(), error.getMessage());
                listener.onError(e);
            }
        });
    }

    /**
     * This is reached only after the non-null checks above, so on that path it always yields a
     * one-element list.
     */
    private List<IEmbeddedMaterial> toMaterials(RequestContext requestContext, JadNativeAd jadNativeAd) {
        if (jadNativeAd == null) {
            return null;
        }
        List<IEmbeddedMaterial> list = new ArrayList<>(1);
        list.add(new JdNativeSource(jadNativeAd));
        return list;
    }
}
