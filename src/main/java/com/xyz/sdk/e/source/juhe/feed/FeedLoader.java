/*
 * Requests a batch of feed ads for one tag from the ad client library and wraps the results as
 * FeedAdMaterial objects, keeping only those reporting material type 15. Results reach the
 * IMaterialLoadListener through onLoad or onError; a request failure, an empty kept list and a
 * failed video preload become JuheLoadError codes 5, 7 and 9. Two or more kept materials are
 * delivered at once, while a single one is delivered only after its video record finishes loading.
 */
package com.xyz.sdk.e.source.juhe.feed;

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

public class FeedLoader implements IMaterialLoader<IEmbeddedMaterial> {
    @Override
    public void load(Context context, final RequestContext requestContext, final IMaterialLoadListener<IEmbeddedMaterial> listener) {
        // Request-level video settings: muted autoplay, no progress bar, no user control, no
        // detail page and autoplay policy 1; FeedAdMaterial.bindMediaView builds its own settings
        // per bind.
        VideoSettings videoSettings = new VideoSettings.Builder()
                .setAutoPlayMuted(true)
                .setNeedProgressBar(false)
                .setEnableUserControl(false)
                .setEnableDetailPage(false)
                .setAutoPlayPolicy(1)
                .build();
        // requestContext.adCount is passed as the number of ads to request.
        AdRequest adRequest = new AdRequest.Builder(context)
                .setCodeId(requestContext.tagId)
                .appendParameter("com.sdk.key.ESP", 2048)
                .setAdRequestCount(requestContext.adCount)
                .setVideoSettings(videoSettings)
                .build();
        adRequest.loadFeedListNativeAd(new FeedListNativeAdListener() {
            @Override
            public void onAdError(AdError error) {
                // Code 5 carries the client's error message.
                listener.onError(new JuheLoadError(5, error.getErrorMessage()));
            }

            @Override
            public void onAdLoaded(final List<NativeAdData> feedNativeAdDataList) {
                // buildMaterials returns null for a null or empty batch and an empty list when no
                // record is a video ad; both end in code 7.
                final List<IEmbeddedMaterial> materialList = buildMaterials(requestContext, feedNativeAdDataList);
                if (materialList == null || materialList.isEmpty()) {
                    listener.onError(new JuheLoadError(7, "no data back!"));
                    return;
                }

                // With two or more materials the batch is delivered at once, without any preload.
                if (materialList.size() > 1) {
                    listener.onLoad(materialList);
                    return;
                }

                // This reads the first raw video ad, which backs the kept material.
                NativeAdData adData = feedNativeAdDataList.get(0);
                for (NativeAdData data : feedNativeAdDataList) {
                    if (data.isVideoAd()) {
                        adData = data;
                        break;
                    }
                }
                // A non-video record is delivered without waiting for a preload.
                if (!adData.isVideoAd()) {
                    listener.onLoad(materialList);
                    return;
                }

                // 这里还要保证视频预缓存了。
                adData.load(new AdLoadListener() {
                    @Override
                    public void onLoadCompleted() {
                        listener.onLoad(materialList); // 视频预缓存成功后，才能返回物料
                    }

                    @Override
                    public void onLoadError(AdError error) {
                        // A failed preload reports code 9 for the whole batch, so the built
                        // material is not delivered.
                        listener.onError(new JuheLoadError(9, "video cache failed!"));
                    }
                });
            }
        });
    }

    /**
     * Wraps every record and keeps those whose type is 15; e.g. three records of which one is
     * video give a one-element list, while null or empty input gives null.
     */
    private List<IEmbeddedMaterial> buildMaterials(RequestContext requestContext, List<NativeAdData> adDataList) {
        if (adDataList == null || adDataList.isEmpty()) {
            return null;
        }

        List<IEmbeddedMaterial> materialList = new ArrayList<>(adDataList.size());
        for (NativeAdData adData : adDataList) {
            IEmbeddedMaterial material = new FeedAdMaterial(adData);
            // only video materials are kept
            if (material.getMaterialType() == 15) {
                materialList.add(material);
            }
        }
        return materialList;
    }
}
