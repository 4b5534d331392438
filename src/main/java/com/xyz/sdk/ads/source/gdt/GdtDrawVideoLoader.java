/*
 * Requests native ads from the SDK for one request context and passes on only the entries that
 * wrap as material type 15. load builds a NativeUnifiedAD whose callback converts the returned
 * list through toMaterials. It reports an error when nothing qualifies and delivers two or more
 * materials at once. A single material is delivered only after its video is cached, when its
 * pattern type is 2. Each callback path ends in one onLoad or onError, with codes 5, 7 and 9 for
 * no ad, no usable material and cache failure.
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
import com.xyz.sdk.mediation.source.IDrawVideoMaterial;
import com.xyz.sdk.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;

import java.util.ArrayList;
import java.util.List;

public class GdtDrawVideoLoader implements IMaterialLoader<IDrawVideoMaterial> {

    /**
     * Static entry that lets other code run the private conversion on a given loader; it returns
     * null for a null or empty list.
     */
    public static List toMaterialList(GdtDrawVideoLoader loader, List list, RequestContext requestContext) {
        return loader.toMaterials(list, requestContext);
    }

    @Override
    public void load(final Context context, final RequestContext requestContext, final IMaterialLoadListener<IDrawVideoMaterial> listener) {

        // This listener is the only route back to the caller, so every branch below must end in
        // listener.onLoad or listener.onError.
        NativeUnifiedAD adManager = new NativeUnifiedAD(context, requestContext.tagId, new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError error) {
                listener.onError(new LoadMaterialError(5, error.getErrorMsg()));
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                final List<IDrawVideoMaterial> materials = toMaterials(list, requestContext);
                if (materials == null || materials.isEmpty()) {
                    listener.onError(new LoadMaterialError(7, "no data back!"));
                    return;
                }
                // With two or more usable materials the list is delivered at once, without any
                // video preload.
                if (materials.size() > 1) {
                    listener.onLoad(materials);
                    return;
                }
                // Exactly one material survived, so find the raw ad it came from: the first entry
                // that wraps as type 15, falling back to the first raw entry. Example: with three
                // ads where only the second is type 15, the second ad is chosen.
                NativeUnifiedADData deliveredAdData = list.get(0);
                for (NativeUnifiedADData adData : list) {
                    IEmbeddedMaterial material = new GdtDrawVideoMaterial(adData);
                    if (material.getMaterialType() == 15) {
                        deliveredAdData = adData;
                        break;
                    }
                }
                final NativeUnifiedADData firstAdData = deliveredAdData;
                final int adPatternType = firstAdData.getAdPatternType();
                // video ads are preloaded before being delivered
                if (adPatternType == 2) {
                    firstAdData.preloadVideo(new VideoPreloadListener() {
                        @Override
                        public void onVideoCached() {
                            // Delivery waits for the cache, and a cache failure turns the whole
                            // load into error 9.
                            listener.onLoad(materials);
                        }

                        @Override
                        public void onVideoCacheFailed(int i, String s) {
                            LoadMaterialError errorInfo = new LoadMaterialError(9, "video cache failed!");
                            listener.onError(errorInfo);
                        }
                    });
                } else {
                    listener.onLoad(materials);
                }
            }
        });
        // The request is sent only here, after the callback is in place; adCount sets how many ads
        // are asked for.
        adManager.loadData(requestContext.adCount);
    }

    /**
     * Wraps each raw ad and keeps those whose material type is 15. The result can be an empty
     * list, which load treats the same as null.
     */
    private List<IDrawVideoMaterial> toMaterials(List<NativeUnifiedADData> adDataList, RequestContext requestContext) {
        if (adDataList == null || adDataList.isEmpty()) {
            return null;
        }
        List<IDrawVideoMaterial> list = new ArrayList<>();
        for (NativeUnifiedADData adData : adDataList) {
            IEmbeddedMaterial material = new GdtDrawVideoMaterial(adData);
            if (material.getMaterialType() == 15) {
                list.add((IDrawVideoMaterial) material);
            }
        }
        return list;
    }

}
