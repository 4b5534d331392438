/*
 * Loads feed ads through the Baidu ads SDK and returns them to the mediation layer as embedded
 * materials. load first checks that the top activity exists and is alive. It then builds request
 * parameters and a native manager bound to that activity and the slot's tagId, and starts an
 * asynchronous feed request. The SDK callback sends loaded responses through buildMaterials, which
 * wraps each one in a NativeFeedMaterial. Both a failed load and a no-fill become a
 * LoadMaterialError passed to the listener's onError.
 */
package com.xyz.sdk.e.source.baidu;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.IUtils;
import com.xyz.sdk.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;

import java.util.ArrayList;
import java.util.List;

public class FeedAdLoader implements IMaterialLoader<IEmbeddedMaterial> {

    public IStringUtils stringUtils;

    public FeedAdLoader() {
        stringUtils = CM.use(IStringUtils.class);
    }

    @Override
    public void load(Context context, final RequestContext requestContext, final IMaterialLoadListener<IEmbeddedMaterial> listener) {
        Activity activity = CM.use(IActivityLifecycleObservable.class).topActivity();
        // The native manager is created on this activity, so when there is no live activity the
        // request ends here with code -1 and never reaches the SDK.
        if (activity == null || !CM.use(IUtils.class).isActivityAlive(activity)) {
            if (listener != null) {
                listener.onError(new LoadMaterialError(-1, "activity not alive"));
            }
            return;
        }
        // Request parameters here set only the download confirm policy; unlike the portrait video
        // loader, no slot width or height is passed.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(3)
                .build();

        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(activity, requestContext.tagId);
        baiduNativeManager.setCacheVideoOnlyWifi(true);
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // The SDK's list goes straight into buildMaterials, so a null or empty list
                // reaches onLoad as null.
                List<IEmbeddedMaterial> feedMaterials = buildMaterials(requestContext, list);
                listener.onLoad(feedMaterials);
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onNativeFail(int i, String s) {
                LoadMaterialError error = new LoadMaterialError(i, s);
                listener.onError(error);
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onNoAd(int i, String s) {
                // No-fill is reported exactly like a failure, so the listener can tell the two
                // apart only by the SDK's code and message.
                LoadMaterialError error = new LoadMaterialError(i, s);
                listener.onError(error);
            }
        });
    }

    private List<IEmbeddedMaterial> buildMaterials(RequestContext requestContext, List<NativeResponse> list) {
        // A null or empty input gives null, not an empty list. A non-empty input always gives a
        // list, which can be empty if every response is dropped.
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<IEmbeddedMaterial> result = new ArrayList<>(list.size());
        for (NativeResponse nativeResponse : list) {
            IEmbeddedMaterial material = new NativeFeedMaterial(nativeResponse);
            // Responses whose NativeFeedMaterial type is -1 are dropped. For example, 3 responses
            // with one unsupported style and no video yield a list of 2.
            if (material.getMaterialType() != -1) {
                result.add(material);
            }
        }
        return result;
    }
}
