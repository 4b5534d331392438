/*
 * Loads hezan feed ads for draw-video placements. load() builds an ad slot from the request
 * context and starts a native feed load on a fresh XMNative. The SDK's success or error result is
 * reposted to the main handler, and only then turned into materials or a LoadMaterialError for the
 * caller's listener. Each raw ad is wrapped in a HezanMediaFeedMaterial, and ads whose material
 * type is -1 are dropped. The listener carries the loader, the caller's listener and the request
 * context so the posted runnables can reach all three.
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

public class HezanMediaFeedLoader implements IMaterialLoader<IEmbeddedMaterial> {

    /**
     * A static nested class holds an explicit reference to the loader rather than an implicit
     * outer-instance reference, and passes itself to each runnable it posts.
     */
    private static class MediaFeedLoadListener implements XMNative.XMFeedAdListener {

        private HezanMediaFeedLoader loader;
        private IMaterialLoadListener<IEmbeddedMaterial> loadListener;
        private RequestContext requestContext;

        MediaFeedLoadListener(HezanMediaFeedLoader loader, IMaterialLoadListener<IEmbeddedMaterial> loadListener,
                              RequestContext requestContext) {
            this.loader = loader;
            this.loadListener = loadListener;
            this.requestContext = requestContext;
        }

        @Override
        public void onError(int code, String msg) {
            // Posting moves delivery onto the main handler's thread, whichever thread the SDK
            // reports on, so the caller's listener is always invoked from that handler.
            CM.use(IHandlerUtils.class).mainHandler().post(new MediaErrorCallback(this, code, msg));
        }

        @Override
        public void onFeedAdLoad(List<XMFeedAd> list) {
            CM.use(IHandlerUtils.class).mainHandler().post(new MediaLoadSuccessCallback(this, list));
        }

        private static class MediaErrorCallback implements Runnable {

            private MediaFeedLoadListener owner;
            private int code;
            private String msg;

            MediaErrorCallback(MediaFeedLoadListener owner, int code, String msg) {
                this.owner = owner;
                this.code = code;
                this.msg = msg;
            }

            @Override
            public void run() {
                // The SDK's code and message go into the error unchanged.
                LoadMaterialError error = new LoadMaterialError(code, msg);
                owner.loadListener.onError(error);
            }
        }

        private static class MediaLoadSuccessCallback implements Runnable {

            private MediaFeedLoadListener owner;
            private List ads;

            MediaLoadSuccessCallback(MediaFeedLoadListener owner, List ads) {
                this.owner = owner;
                this.ads = ads;
            }

            @Override
            public void run() {
                // Wrapping runs on the handler thread; a null or empty SDK list reaches the
                // caller's onLoad as null, not as an empty list.
                List<IEmbeddedMaterial> materialList = owner.loader.wrapAds(owner.requestContext, ads);
                owner.loadListener.onLoad(materialList);
            }
        }
    }

    @Override
    public void load(Context context, RequestContext requestContext, IMaterialLoadListener<IEmbeddedMaterial> loadListener) {
        XMNative xmNative = XMAdManager.getInstance().createXMNative();
        // Each slot field is copied one to one from the request context; note posId feeds
        // setPgtype and placementId feeds setPid.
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


        xmNative.loadFeedAd(slot, new MediaFeedLoadListener(this, loadListener, requestContext));
    }

    /**
     * Returns null for null or empty input; otherwise the list can still be empty if every ad is
     * filtered out. For example, three ads with modes draw-video, other and draw-video yield two
     * materials.
     */
    private List<IEmbeddedMaterial> wrapAds(RequestContext requestContext,List<XMFeedAd> ads) {
        if (ads == null || ads.isEmpty()) {
            return null;
        }

        List<IEmbeddedMaterial> materialList = new ArrayList<>(ads.size());
        for (XMFeedAd ad : ads) {
            IEmbeddedMaterial material = new HezanMediaFeedMaterial(ad);
            // HezanMediaFeedMaterial reports -1 for any image mode other than draw video, so those
            // ads never reach the caller.
            if (material.getMaterialType() != -1) {
                materialList.add(material);
            }
        }
        return materialList;
    }
}
