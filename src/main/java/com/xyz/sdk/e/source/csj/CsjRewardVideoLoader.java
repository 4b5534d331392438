/*
 * Requests one reward video from the CSJ SDK for the tag in the request context and reports it to
 * the mediation listener as a CsjRewardVideoMaterial. The slot is built from fixed sizes and
 * orientation plus the host's user id. Success is reported when the SDK delivers the ad object,
 * and cache callbacks are ignored. SDK errors keep the SDK code and message.
 */
package com.xyz.sdk.e.source.csj;

import android.content.Context;

import com.bykv.vk.openvk.TTRdVideoObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfSdk;
import com.bykv.vk.openvk.VfSlot;
import com.xyz.sdk.core.IFullCustomParams;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;

import java.util.ArrayList;
import java.util.List;

public class CsjRewardVideoLoader implements IMaterialLoader<IRewardVideoMaterial> {

    public CsjRewardVideoLoader() {
    }

    @Override
    public void load(Context context,
                            final RequestContext requestContext,
                            final IMaterialLoadListener<IRewardVideoMaterial> listener) {
        // A new native loader is created from the given context on every load.
        TTVfNative ttAdNative = TTVfSdk.getVfManager().createVfNative(context);
        VfSlot.Builder rewardVideoVr = new VfSlot.Builder()
                .setCodeId(requestContext.tagId)

                .setSupportDeepLink(true);
        // Only the "reward_video2" type asks for an express view size of 500x500. planAdType must
        // be non-null here.
        if(requestContext.planAdType.equals("reward_video2")){
            // Both express dimensions are 500.
            rewardVideoVr.setExpressViewAcceptedSize(500, 500);
        }
        // Every slot requests a 1080x1920 image size and orientation 1, with the host's user id.
        VfSlot mTTAdSlot = rewardVideoVr
                .setImageAcceptedSize(1080, 1920)
                .setUserID(CM.use(IFullCustomParams.class).muid())
                .setOrientation(1)
                .build();
        ttAdNative.loadRdVideoVr(mTTAdSlot, new TTVfNative.RdVideoVfListener() {

            @Override
            public void onError(int code, String msg) {
                RdVideoLoadError error = new RdVideoLoadError(code, msg);
                LoadMaterialError loadMaterialError = new LoadMaterialError(code, msg, error);
                listener.onError(loadMaterialError);
            }

            // Both cache callbacks do nothing. The listener has already been told of the load in
            // onRdVideoVrLoad.
            @Override
            public void onRdVideoCached() {

            }

            @Override
            public void onRdVideoCached(TTRdVideoObject ttRdVideoObject) {

            }

            @Override
            public void onRdVideoVrLoad(TTRdVideoObject ad) {
                List<TTRdVideoObject> ads = new ArrayList<>(1);
                ads.add(ad);
                // Given the single-element list, toMaterials returns a list holding exactly one
                // material here.
                List<IRewardVideoMaterial> materials = toMaterials(requestContext, ads);
                listener.onLoad(materials);
            }
        });
    }

    /**
     * Returns null for a null or empty list. Otherwise it wraps each carrier in its own
     * CsjRewardVideoMaterial, in the same order.
     */
    private List<IRewardVideoMaterial> toMaterials(RequestContext request, List<TTRdVideoObject> carriers) {
        if (carriers != null && !carriers.isEmpty()) {
            List<IRewardVideoMaterial> materials = new ArrayList<>(carriers.size());
            for (TTRdVideoObject carrier : carriers) {
                CsjRewardVideoMaterial material = new CsjRewardVideoMaterial(carrier);
                materials.add(material);
            }
            return materials;
        }
        return null;
    }
}
