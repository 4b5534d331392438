/*
 * Requests a batch of feed-list native ads and converts each into a ContainerNativeMaterial for
 * the mediation layer. The request uses fixed video settings and the ad count from RequestContext.
 * Results pass through toMaterials, which drops items whose material type is -1. Several materials
 * are delivered at once. A lone video ad is first cached by the library and delivered only after
 * caching succeeds. Failures become JuheLoadError with code 5 (request error), 7 (nothing usable)
 * or 9 (video cache failed).
 */
package com.xyz.sdk.e.source.juhe.nativead;

import android.content.Context;

import com.voguetool.sdk.client.AdError;
import com.voguetool.sdk.client.AdLoadListener;
import com.voguetool.sdk.client.AdRequest;
import com.voguetool.sdk.client.NativeAdData;
import com.voguetool.sdk.client.VideoSettings;
import com.voguetool.sdk.client.feedlist.FeedListNativeAdListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.source.juhe.JuheLoadError;

import java.util.ArrayList;
import java.util.List;

public class EmbeddedMaterialLoader implements IMaterialLoader<IEmbeddedMaterial> {

    @Override
    public void load(final Context context, final RequestContext requestContext, final IMaterialLoadListener<IEmbeddedMaterial> listener) {
        // Videos autoplay muted, with no progress bar, no user control and no detail page. The
        // autoplay policy value 1 is passed to the library as is.
        VideoSettings vs = new VideoSettings.Builder()
                .setAutoPlayMuted(true)
                .setNeedProgressBar(false)
                .setEnableUserControl(false)
                .setEnableDetailPage(false)
                .setAutoPlayPolicy(1)
                .build();
        AdRequest adRequest = new AdRequest.Builder(context)
                .setCodeId(requestContext.tagId)
                .appendParameter("com.sdk.key.ESP", 2048)
                .setAdRequestCount(requestContext.adCount)
                .setVideoSettings(vs)
                .build();
        adRequest.loadFeedListNativeAd(new FeedListNativeAdListener() {

            @Override
            public void onAdError(AdError error) {
                // The library's error code is dropped; only its message is kept, under code 5.
                listener.onError(new JuheLoadError(5, error.getErrorMessage()));
            }

            @Override
            public void onAdLoaded(final List<NativeAdData> adDataList) {
                final List<IEmbeddedMaterial> materials = toMaterials(requestContext, adDataList);
                // A null from toMaterials (no raw data) and an empty list (every item filtered
                // out) both end in the code 7 error.
                if (materials != null && !materials.isEmpty()) {
                    if (materials.size() > 1) {
                        listener.onLoad(materials);
                    } else {
                        NativeAdData materialData = adDataList.get(0);
                        // a single video ad is cached before it is delivered
                        if (materialData.isVideoAd()) {
                            materialData.load(new AdLoadListener() {

                                @Override
                                public void onLoadCompleted() {
                                    listener.onLoad(materials);
                                }

                                @Override
                                public void onLoadError(AdError error) {
                                    listener.onError(new JuheLoadError(9, "video cache failed!"));
                                }
                            });
                        } else {
                            listener.onLoad(materials);
                        }
                    }
                } else {
                    listener.onError(new JuheLoadError(7, "no data back!"));
                }
            }
        });
    }

    /**
     * Returns null for a null or empty input list. Otherwise it returns the kept materials in
     * input order, and this list may be empty. For example, three items whose types are 1, -1 and
     * 2 give a list of two.
     */
    private List<IEmbeddedMaterial> toMaterials(RequestContext requestContext, List<NativeAdData> adDataList) {
        if (adDataList != null && !adDataList.isEmpty()) {
            List<IEmbeddedMaterial> materials = new ArrayList<>(adDataList.size());
            for (final NativeAdData adData : adDataList) {
                IEmbeddedMaterial material = new ContainerNativeMaterial(adData);
                if (material.getMaterialType() != -1) {
                    materials.add(material);
                }
            }
            return materials;
        }
        return null;
    }
}
