/*
 * Requests feed-stream ads from the TTVf SDK and hands them, wrapped as CsjNativeAd objects, to a
 * mediation listener. load builds the VfSlot and calls loadStream. The callback converts the
 * returned TTVfObject list through convertMaterials. Unlike the banner and draw loaders, it turns
 * an empty result into an error, so onLoad only ever receives a non-empty list.
 */
package com.xyz.sdk.e.source.csj;

import android.content.Context;

import com.bykv.vk.openvk.TTVfManager;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfObject;
import com.bykv.vk.openvk.TTVfSdk;
import com.bykv.vk.openvk.VfSlot;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;

import java.util.ArrayList;
import java.util.List;

public class CsjStreamLoader implements IMaterialLoader<CsjNativeAd> {

    @Override
    public void load(Context context, RequestContext requestContext,
                     IMaterialLoadListener<CsjNativeAd> listener) {
        // A new TTVfNative is created on each load, bound to the given context.
        TTVfManager manager = TTVfSdk.getVfManager();
        TTVfNative vfNative = manager.createVfNative(context);
        // The ad count is taken from requestContext.adCount, and the accepted image size is
        // fixed at 640x320.
        vfNative.loadStream(new VfSlot.Builder()
                .setCodeId(requestContext.tagId)
                .setImageAcceptedSize(640, 320)
                .setSupportDeepLink(true)
                .setAdCount(requestContext.adCount)
                .build(), new TTVfNative.VfListListener() {

            @Override
            public void onError(int i, String s) {
                // This error carries only the SDK code and message, with no RdVideoLoadError
                // attached.
                LoadMaterialError materialError = new LoadMaterialError(i, s);
                listener.onError(materialError);
            }

            @Override
            public void onVfListLoad(List<TTVfObject> list) {
                List<CsjNativeAd> data = convertMaterials(requestContext, list);
                if (data != null) {
                    listener.onLoad(data);
                } else {
                    // A null or empty SDK list is reported as code -1 with the message "no data
                    // back".
                    LoadMaterialError materialError = new LoadMaterialError(-1, "no data back");
                    listener.onError(materialError);
                }
            }

        });
    }

    /**
     * 将加载结果转换为IMaterial列表
     *
     * @param requestContext 请求上下文
     * @param objects 加载结果
     * @return 列表
     */
    private List<CsjNativeAd> convertMaterials(RequestContext requestContext, List<TTVfObject> objects) {
        // Returning null rather than an empty list is how load tells "nothing loaded" apart from
        // a result.
        if (objects == null || objects.isEmpty())
            return null;
        // Each SDK object becomes one CsjNativeAd, in the order returned.
        List<CsjNativeAd> data = new ArrayList<>();
        for (TTVfObject object : objects) {
            data.add(new CsjNativeAd(object));
        }
        return data;
    }
}
