/*
 * Requests a single banner express ad from the TTVf SDK and reports the outcome to a mediation
 * IMaterialLoadListener. load builds a VfSlot from the RequestContext and starts loadBnExpressVb.
 * The anonymous listener either wraps the SDK error or passes the returned TTNtExpressObject list
 * through convertBannerMaterials, which wraps each object in a CsjExpressMaterial. Results reach
 * the caller only through the listener, never as a return value.
 */
package com.xyz.sdk.e.source.csj;

import android.content.Context;

import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTVfManager;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfSdk;
import com.bykv.vk.openvk.VfSlot;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.IBannerMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IDensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CsjBannerLoader implements IMaterialLoader<IBannerMaterial> {

    /**
     * Resolved through CM once, when the loader is constructed; it is used only to turn slot
     * pixels into dp.
     */
    public IDensityUtils densityUtils = CM.use(IDensityUtils.class);

    @Override
    public void load(Context context, RequestContext requestContext,
                     IMaterialLoadListener<IBannerMaterial> listener) {
        TTVfManager manager = TTVfSdk.getVfManager();
        // A fresh TTVfNative is created on every load call, bound to the given context.
        TTVfNative vfNative = manager.createVfNative(context);
        // Width and height come from requestContext.slotWidth and requestContext.slotHeight,
        // converted from px to dp.
        float width = densityUtils.px2dp(context, requestContext.slotWidth);
        float height = densityUtils.px2dp(context, requestContext.slotHeight);
        // Falls back to 320x80 when the width is not positive or the height is negative; a height
        // of exactly 0 is kept. For example, slotWidth 0 gives width 0, so the slot becomes 320x80
        // whatever the height was.
        if (width <= 0 || height < 0) {
            width = 320;
            height = 80;
        }
        // The image size is fixed at 228x150, and exactly one ad is requested whatever
        // requestContext.adCount holds.
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId(requestContext.tagId)
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(228, 150)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build();
        vfNative.loadBnExpressVb(adSlot, new TTVfNative.NtExpressVfListener() {

            @Override
            public void onError(int i, String s) {
                // The SDK code and message are kept twice: once as the error's own fields and once
                // inside an RdVideoLoadError passed as the third argument.
                RdVideoLoadError video = new RdVideoLoadError(i, s);
                LoadMaterialError materialError = new LoadMaterialError(i, s, video);
                listener.onError(materialError);
            }

            @Override
            public void onNtExpressVnLoad(List<TTNtExpressObject> list) {
                // A null or empty SDK list reaches onLoad as null rather than as an error.
                List<IBannerMaterial> data = convertBannerMaterials(requestContext, list);
                listener.onLoad(data);
            }

        });
    }

    /**
     * 将加载结果转换为IMaterial列表
     *
     * @param requestContext 请求上下文
     * @param expressObjects 加载结果
     * @return 列表
     */
    private List<IBannerMaterial> convertBannerMaterials(
            RequestContext requestContext, List<TTNtExpressObject> expressObjects) {
        if (expressObjects == null || expressObjects.isEmpty()) {
            return null;
        }
        List<IBannerMaterial> data = new ArrayList<>(expressObjects.size());
        for (TTNtExpressObject object : expressObjects) {
            data.add(new CsjExpressMaterial(object));
        }
        return data;
    }
}
