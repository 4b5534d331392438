/*
 * load builds a NativeUnifiedAD and requests requestContext.adCount ads, and the results arrive
 * through NativeADUnifiedListener. wrapMaterials wraps each returned ad and drops any whose
 * material type is -1. Errors use code 5 with the SDK message, 7 for "no data back!" and 9 for
 * "video cache failed!".
 */
package com.xyz.sdk.ads.source.gdt;

import android.content.Context;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.qq.e.comm.util.AdError;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads GDT native feed ads and reports them as GdtFeedMaterial. Each load call builds its own
 * NativeUnifiedAD.
 */
public class GdtNativeSource implements IMaterialLoader<GdtFeedMaterial> {
    @Override
    public void load(Context context, final RequestContext requestContext, final IMaterialLoadListener<GdtFeedMaterial> listener) {
        new NativeUnifiedAD(context, requestContext.tagId, new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError adError) {
                // The SDK's own error message is passed on under code 5.
                listener.onError(new LoadMaterialError(5, adError.getErrorMsg()));
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                final List<GdtFeedMaterial> materials = wrapMaterials(list, requestContext);
                // Both a null result (no ads at all) and an empty one (every ad typed -1) end
                // here.
                if (materials == null || materials.isEmpty()) {
                    listener.onError(new LoadMaterialError(7, "no data back!"));
                } else if (materials.size() > 1) {
                    listener.onLoad(materials);
                } else {
                    // With exactly one usable material, this loop finds its raw ad by taking the
                    // first ad whose wrapper type is not -1. For [typed -1, usable] it picks the
                    // second, and list.get(0) is only the starting value.
                    NativeUnifiedADData kept = list.get(0);
                    for (NativeUnifiedADData candidate : list) {
                        if (new GdtFeedMaterial(candidate).getMaterialType() != -1) {
                            kept = candidate;
                            break;
                        }
                    }
                    final NativeUnifiedADData ad = kept;
                    // a single video ad is reported only after its video has been cached
                    if (ad.getAdPatternType() == 2) {
                        ad.preloadVideo(new VideoPreloadListener() {
                            @Override
                            public void onVideoCached() {
                                // The list reported here is the single-material list built
                                // earlier, delivered only once caching succeeds.
                                listener.onLoad(materials);
                            }

                            @Override
                            public void onVideoCacheFailed(int errorCode, String msg) {
                                listener.onError(new LoadMaterialError(9, "video cache failed!"));
                            }
                        });
                    } else {
                        listener.onLoad(materials);
                    }
                }
            }
        }).loadData(requestContext.adCount);
    }

    // wraps the ads, skipping those whose material type is -1
    private List<GdtFeedMaterial> wrapMaterials(List<NativeUnifiedADData> adList, RequestContext requestContext) {
        // Returns null for a null or empty input, but an empty list when every ad is filtered out.
        if (adList != null && !adList.isEmpty()) {
            List<GdtFeedMaterial> materialList = new ArrayList<>();
            for (NativeUnifiedADData ad : adList) {
                GdtFeedMaterial material = new GdtFeedMaterial(ad);
                if (material.getMaterialType() != -1) {
                    materialList.add(material);
                }
            }
            return materialList;
        }
        return null;
    }

}
