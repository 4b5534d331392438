/*
 * Loads reward video ads from the Klevin SDK for the mediation layer. load turns the request's
 * tagId into a position id and reports a configuration error if it is not positive; otherwise it
 * requests a single ad. A loaded ad is wrapped into a one-element list of
 * KlevinRewardVideoMaterial and passed to the listener. SDK load errors are forwarded with their
 * code and message.
 */
package com.xyz.sdk.ad.adapter;

import android.content.Context;

import com.tencent.klevin.ads.ad.RewardAd;
import com.tencent.klevin.ads.ad.RewardAdRequest;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one reward video per request, using tagId as the numeric position id.
 */
public class RewardVideoMaterialLoader implements IMaterialLoader<IRewardVideoMaterial> {

    @Override
    public void load(Context context, RequestContext requestContext, final IMaterialLoadListener<IRewardVideoMaterial> listener) {
        // With the 0 default, any tagId that does not give a positive id takes the error path
        // below.
        long posId = CM.use(IStringUtils.class).longValue(requestContext.tagId, 0L);
        if (posId <= 0) {
            // The error is posted to the front of the main handler's queue. onError therefore
            // arrives after load returns, but ahead of messages already queued.
            CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    LoadMaterialError error = new LoadMaterialError(90001, "\u5e7f\u544a\u4f4d\u914d\u7f6e\u9519\u8bef");
                    listener.onError(error);
                }
            });
            return;
        }
        RewardAdRequest.Builder builder = new RewardAdRequest.Builder();
        builder.setPosId(posId).setAdCount(1);
        RewardAd.load(builder.build(), new RewardAd.RewardAdLoadListener() {
            @Override
            public void onVideoPrepared(RewardAd rewardAd) {

            }

            @Override
            public void onAdLoaded(RewardAd rewardAd) {
                // A null ad becomes a null list passed to onLoad, not an error.
                List<IRewardVideoMaterial> materials = toMaterials(requestContext, rewardAd);
                listener.onLoad(materials);
            }

            @Override
            public void onAdLoadError(int errorCode, String errorMsg) {
                LoadMaterialError error = new LoadMaterialError(errorCode, errorMsg);
                listener.onError(error);
            }
        });
    }

    private List<IRewardVideoMaterial> toMaterials(RequestContext context, RewardAd ad) {
        // Building the material runs the reflective conversion immediately; the context argument
        // is not read.
        if (ad == null) {
            return null;
        }
        List<IRewardVideoMaterial> list = new ArrayList<>(1);
        list.add(new KlevinRewardVideoMaterial(ad));
        return list;
    }

}
