/*
 * Loads hezan feed ads for host-laid-out image placements. load() builds an ad slot from the
 * request context and starts a native feed load on a fresh XMNative. The SDK's success or error
 * result is reposted to the main handler before it becomes materials or a LoadMaterialError for
 * the caller's listener. Each raw ad is wrapped in a HezanViewFeedMaterial, and ads whose material
 * type is -1 are discarded. The listener keeps the loader, caller listener and request context
 * together so the posted runnables can use them.
 */
package com.xyz.sdk.ads.source.hezan;

import android.content.Context;

import com.hezan.sdk.XMAdManager;
import com.hezan.sdk.XMAdSlot;
import com.hezan.sdk.XMFeedAd;
import com.hezan.sdk.XMNative;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;

import java.util.ArrayList;
import java.util.List;

public class HezanViewFeedLoader implements IMaterialLoader<IEmbeddedMaterial> {

    /**
     * Static nested, so it refers to the loader through an explicit field instead of an implicit
     * outer instance, and hands itself to each posted runnable.
     */
    private static class ViewFeedLoadListener implements XMNative.XMFeedAdListener {

        private HezanViewFeedLoader loader;
        private IMaterialLoadListener<IEmbeddedMaterial> loadListener;
        private RequestContext requestContext;

        ViewFeedLoadListener(HezanViewFeedLoader loader, IMaterialLoadListener<IEmbeddedMaterial> loadListener,
                             RequestContext requestContext) {
            this.loader = loader;
            this.loadListener = loadListener;
            this.requestContext = requestContext;
        }

        @Override
        public void onError(int code, String msg) {
            // Whatever thread the SDK reports on, the error reaches the caller through the main
            // handler's queue.
            CM.use(IHandlerUtils.class).mainHandler().post(new ViewErrorCallback(this, code, msg));
        }

        @Override
        public void onFeedAdLoad(List<XMFeedAd> list) {
            CM.use(IHandlerUtils.class).mainHandler().post(new ViewLoadSuccessCallback(this, list));
        }

        private static class ViewErrorCallback implements Runnable {

            private ViewFeedLoadListener owner;
            private int code;
            private String msg;

            ViewErrorCallback(ViewFeedLoadListener owner, int code, String msg) {
                this.owner = owner;
                this.code = code;
                this.msg = msg;
            }

            @Override
            public void run() {
                // The SDK's code and message are carried into the error without change.
                LoadMaterialError error = new LoadMaterialError(code, msg);
                owner.loadListener.onError(error);
            }
        }


        private static class ViewLoadSuccessCallback implements Runnable {

            private ViewFeedLoadListener owner;
            private List ads;

            ViewLoadSuccessCallback(ViewFeedLoadListener owner, List ads) {
                this.owner = owner;
                this.ads = ads;
            }

            @Override
            public void run() {
                // Conversion runs on the handler thread; a null or empty SDK list arrives at the
                // caller's onLoad as null.
                List<IEmbeddedMaterial> materialList = owner.loader.wrapFeedAds(owner.requestContext, ads);
                owner.loadListener.onLoad(materialList);
            }
        }
    }

    /**
     * Null or empty input gives null; otherwise every ad is wrapped and only recognised image
     * modes survive. For example, modes large, small and draw-video produce two materials.
     */
    private List<IEmbeddedMaterial> wrapFeedAds(RequestContext requestContext,List<XMFeedAd> ads) {
        if (ads == null || ads.isEmpty()) {
            return null;
        }

        List<IEmbeddedMaterial> materialList = new ArrayList<>(ads.size());
        for (XMFeedAd ad : ads) {
            IEmbeddedMaterial material = new HezanViewFeedMaterial(ad);
            // HezanViewFeedMaterial maps only the large, group and small image modes to a type;
            // any other mode is -1 and dropped.
            if (material.getMaterialType() != -1) {
                materialList.add(material);
            }
        }
        return materialList;
    }

    @Override
    public void load(Context context, RequestContext requestContext, IMaterialLoadListener<IEmbeddedMaterial> loadListener) {
        XMNative xmNative = XMAdManager.getInstance().createXMNative();

        // Slot fields are copied directly from the request context, with posId going to setPgtype
        // and placementId to setPid, the same as in the draw-video loader.
        XMAdSlot slot = new XMAdSlot.Builder()
                .setPgtype(requestContext.posId)
                .setGametype(requestContext.gameType)
                .setExcept(requestContext.except)
                .setAdCount(requestContext.adCount)
                .setAppId(requestContext.planAppId)
                .setTriggerId(requestContext.triggerId)
                .setTagId(requestContext.tagId)
                .setSlotWidth(requestContext.slotWidth)
                .setSlotHeight(requestContext.slotHeight)
                .setDid(requestContext.did)
                .setPid(requestContext.placementId)
                .setPreload(requestContext.isScenePreload)
                .build();


        xmNative.loadFeedAd(slot, new ViewFeedLoadListener(this, loadListener, requestContext));
    }

}
