/*
 * Loads Sigmob native ads on the main thread and hands them back as BiddingNativeAdapter
 * materials. load posts to the front of the main handler's queue, builds a WindNativeUnifiedAd
 * request from the RequestContext's tag id and extra, and converts the returned data list with
 * buildMaterials on success. A failed load, or null or empty data, is reported to the listener
 * with error code 9.
 */
package com.xyz.sdk.sigmob;

import android.content.Context;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SigmobNativeAdLoader implements IMaterialLoader<BiddingNativeAdapter> {

    @Override
    public void load(final Context ctx,
                      final RequestContext context,
                      final IMaterialLoadListener<BiddingNativeAdapter> l) {
        // postAtFrontOfQueue runs the request ahead of the other pending main-thread messages.
        CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> options = new HashMap<String, Object>();
                final WindNativeUnifiedAd unifiedAd = new WindNativeUnifiedAd(ctx, new WindNativeAdRequest(
                        context.tagId, context.extra, 1, options));
                unifiedAd.loadAd(new WindNativeUnifiedAd.NativeAdLoadListener() {
                    @Override
                    public void onError(WindAdError windAdError, String error) {
                        l.onError(new LoadMaterialError(9, windAdError.getMessage()));
                    }

                    @Override
                    public void onFeedAdLoad(String s) {
                        List<NativeADData> data = unifiedAd.getNativeADDataList();
                        List<BiddingNativeAdapter> result = buildMaterials(data, context);
                        // Null means no data came back at all; a non-null list goes to onLoad as
                        // it is.
                        if (result == null) {
                            l.onError(new LoadMaterialError(9, "no data back!"));
                        } else {
                            // The list can be empty when every ad was filtered out, and that case
                            // is still passed to onLoad, not to onError.
                            l.onLoad(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns null for null or empty input; otherwise it wraps each ad and keeps those whose
     * material type is not -1. For example, three ads with pattern types 1, 0 and 4 yield two
     * adapters.
     */
    private List<BiddingNativeAdapter> buildMaterials(List<NativeADData> data, RequestContext context) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        ArrayList<BiddingNativeAdapter> result = new ArrayList<BiddingNativeAdapter>();
        for (NativeADData ad : data) {
            BiddingNativeAdapter v = new BiddingNativeAdapter(ad);
            if (v.getMaterialType() != -1) {
                result.add(v);
            }
        }
        return result;
    }
}
