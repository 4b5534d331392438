/*
 * Relays XM reward video load results to the mediation listener on the main thread. Success and
 * error are each wrapped in a task and posted to the main handler; the tasks read the loader,
 * listener and request from this object's public fields. The cached notification is ignored, so
 * materials are delivered as soon as the ad loads, not when its video is cached.
 */
package com.xyz.sdk.ads.source.hezan;

import com.hezan.sdk.XMNative;
import com.hezan.sdk.XMRewardVideoAd;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;

public class RewardVideoLoadListener implements XMNative.XMRewardVideoAdListener {
    public final RewardVideoLoader loader;
    public final IMaterialLoadListener<IRewardVideoMaterial> listener;
    public final RequestContext requestContext;

    public RewardVideoLoadListener(RewardVideoLoader loader,
                                   IMaterialLoadListener<IRewardVideoMaterial> listener,
                                   RequestContext context) {
        this.loader = loader;
        this.listener = listener;
        this.requestContext = context;
    }

    @Override
    public void onError(int code, String message) {
        CM.use(IHandlerUtils.class).mainHandler().post(
                new RewardVideoErrorTask(this, code, message));
    }

    @Override
    public void onRewardVideoCached() {
    }

    @Override
    public void onRewardVideoAdLoad(XMRewardVideoAd ad) {
        CM.use(IHandlerUtils.class).mainHandler().post(
                new RewardVideoLoadTask(this, ad));
    }
}
