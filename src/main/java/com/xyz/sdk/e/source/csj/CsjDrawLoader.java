/*
 * Requests draw-style express ads from the TTVf SDK and delivers them to a mediation listener as
 * CsjNativeExpressMaterial objects. load builds the VfSlot from the RequestContext and calls
 * loadExpressDrawVf. The callback either wraps the SDK error or converts the returned objects
 * through convertDrawMaterials. Errors and results both travel only through the listener.
 */
package com.xyz.sdk.e.source.csj;

import android.content.Context;

import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTVfManager;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfSdk;
import com.bykv.vk.openvk.VfSlot;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;

import java.util.ArrayList;
import java.util.List;

public class CsjDrawLoader implements
        IMaterialLoader<CsjNativeExpressMaterial> {

    @Override
    public void load(Context context, RequestContext requestContext,
                     IMaterialLoadListener<CsjNativeExpressMaterial> listener) {
        // A fresh TTVfNative is created on every load call, bound to the given context.
        TTVfManager manager = TTVfSdk.getVfManager();
        TTVfNative vfNative = manager.createVfNative(context);
        // The ad count comes from requestContext.adCount. orientation 2 requests orientation 2,
        // and any other value requests orientation 1. The image size is fixed at 1080x1920.
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId(requestContext.tagId)
                .setImageAcceptedSize(1080, 1920)
                .setSupportDeepLink(true)
                .setAdCount(requestContext.adCount)
                .setOrientation(requestContext.orientation == 2 ? 2 : 1)
                .build();
        vfNative.loadExpressDrawVf(adSlot, new TTVfNative.NtExpressVfListener() {

            @Override
            public void onError(int code, String msg) {
                // The SDK code and message are also wrapped in an RdVideoLoadError, handed to
                // LoadMaterialError as its third argument.
                RdVideoLoadError video = new RdVideoLoadError(code, msg);
                LoadMaterialError materialError = new LoadMaterialError(code, msg, video);
                listener.onError(materialError);
            }

            @Override
            public void onNtExpressVnLoad(List<TTNtExpressObject> expressObjects) {
                // When the SDK returns a null or empty list, onLoad receives null rather than an
                // error.
                List<CsjNativeExpressMaterial> data = convertDrawMaterials(requestContext, expressObjects);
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
    private List<CsjNativeExpressMaterial> convertDrawMaterials(RequestContext requestContext, List<TTNtExpressObject> expressObjects) {
        if (expressObjects == null || expressObjects.isEmpty()) {
            return null;
        }
        List<CsjNativeExpressMaterial> data = new ArrayList<>(expressObjects.size());
        for (TTNtExpressObject object : expressObjects) {
            // Each object is wrapped before the check. Because
            // CsjNativeExpressMaterial.getMaterialType returns 15, every wrapped object passes the
            // -1 test, and the output keeps the input's size and order.
            CsjNativeExpressMaterial e = new CsjNativeExpressMaterial(object);
            if (e.getMaterialType() != -1) {
                data.add(e);
            }
        }
        return data;
    }
}
