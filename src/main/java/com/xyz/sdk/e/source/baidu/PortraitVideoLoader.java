/*
 * Loads portrait video ads through the SDK and returns them as draw video materials. load sizes
 * the request from the slot dimensions, creates a native manager on the passed context with the
 * slot's tagId, and starts an asynchronous portrait video request. Loaded responses are wrapped
 * one by one in PortraitVideoMaterial by buildMaterials. Both a failed load and a no-fill become a
 * LoadMaterialError sent to onError.
 */
package com.xyz.sdk.e.source.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.IDrawVideoMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;

import java.util.ArrayList;
import java.util.List;

public class PortraitVideoLoader implements IMaterialLoader<IDrawVideoMaterial> {

    @Override
    public void load(Context context, final RequestContext requestContext, final IMaterialLoadListener<IDrawVideoMaterial> listener) {
        // Width takes requestContext.slotWidth and height takes requestContext.slotHeight,
        // exactly as passed. The download confirm policy here is 1.
        RequestParameters requestParameters = new RequestParameters.Builder().downloadAppConfirmPolicy(1)
                .setWidth(requestContext.slotWidth)
                .setHeight(requestContext.slotHeight).build();

        // Unlike the feed loader, this one uses the passed context directly and does not check for
        // a live activity first.
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(context, requestContext.tagId);
        baiduNativeManager.loadPortraitVideoAd(requestParameters, new BaiduNativeManager.PortraitVideoAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                List<IDrawVideoMaterial> drawVideoMaterialList = buildMaterials(requestContext, list);
                // A null or empty SDK list reaches onLoad as null, through buildMaterials.
                listener.onLoad(drawVideoMaterialList);
            }

            @Override
            public void onNativeFail(int i, String s) {
                LoadMaterialError error = new LoadMaterialError(i, s);
                listener.onError(error);
            }

            // The loader ignores clicks, landing page closes and video download results; click and
            // exposure reporting come from the interaction listener that PortraitVideoMaterial
            // registers in bindView.
            @Override
            public void onAdClick() {

            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onNoAd(int i, String s) {
                // No-fill is reported the same way as a failure, so only the SDK's code and
                // message tell the two apart.
                LoadMaterialError error = new LoadMaterialError(i, s);
                listener.onError(error);
            }
        });
    }

    private List<IDrawVideoMaterial> buildMaterials(RequestContext requestContext, List<NativeResponse> list) {
        // A null or empty input gives null rather than an empty list.
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<IDrawVideoMaterial> result = new ArrayList<>(list.size());
        for (NativeResponse nativeResponse : list) {
            IDrawVideoMaterial material = new PortraitVideoMaterial(nativeResponse);
            // PortraitVideoMaterial always reports type 15, so this filter keeps every response
            // and the result has the same size as the input.
            if (material.getMaterialType() != -1) {
                result.add(material);
            }
        }
        return result;
    }
}
