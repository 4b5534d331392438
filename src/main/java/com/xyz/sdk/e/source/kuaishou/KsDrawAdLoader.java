/*
 * Loads draw ads through the KsAdSDK load manager for the slot given by the request's tagId and
 * reports to an IMaterialLoadListener. A tagId that does not give a positive number fails with
 * error 90001 without calling the library. Loaded ads are wrapped as KsDrawMaterial objects, and
 * library errors are passed on with a KsLoadException as their cause.
 */
package com.xyz.sdk.e.source.kuaishou;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.ArrayList;
import java.util.List;

public class KsDrawAdLoader implements IMaterialLoader<KsDrawMaterial> {


    @Override
    public void load(Context context, final RequestContext requestContext, final IMaterialLoadListener<KsDrawMaterial> listener) {

        String adGroup = requestContext.tagId;
        // 0L is the fallback given to longValue; any result of 0 or below takes the error path
        // below.
        long slotId = CM.use(IStringUtils.class).longValue(adGroup, 0L);

        if (slotId <= 0) {

            IHandlerUtils handlerUtils = CM.use(IHandlerUtils.class);

            // 广告位配置错误
            Runnable runnable = new Runnable() {
                @Override
                public void run() {

                    LoadMaterialError error = new LoadMaterialError(90001, "\u5e7f\u544a\u4f4d\u914d\u7f6e\u9519\u8bef");
                    listener.onError(error);
                }
            };

            // Posted to the main thread instead of called inline, so the listener never hears back
            // from inside load.
            handlerUtils.mainHandler().postAtFrontOfQueue(runnable);
            return;
        }

        // The ad count is taken from adCount.
        final KsScene scene = new KsScene.Builder(slotId)
                .adNum(requestContext.adCount)
                .build();

        KsLoadManager loadManager = KsAdSDK.getLoadManager();

        loadManager.loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int errorCode, String msg) {

                // The code and message are kept twice, as the error's own fields and inside the
                // KsLoadException cause.
                KsLoadException ksLoadException = new KsLoadException(errorCode, msg);

                LoadMaterialError error = new LoadMaterialError(errorCode, msg, ksLoadException);
                listener.onError(error);

            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {

                // convertAds gives null for a null or empty list, so onLoad can receive null as
                // well as a list.
                List<KsDrawMaterial> materialList = convertAds(requestContext, list);
                listener.onLoad(materialList);
            }
        });
    }


    private List<KsDrawMaterial> convertAds(RequestContext context, List<KsDrawAd> list) {

        // Null rather than an empty list, so receivers must check for null.
        if (list == null || list.isEmpty()) return null;

        List<KsDrawMaterial> materialList = new ArrayList<>(list.size());

        for (KsDrawAd bean : list) {

            // Each construction runs KsSplashConverter.convert on the ad, which reads its data by
            // reflection.
            KsDrawMaterial material = new KsDrawMaterial(bean);

            // Materials of type -1 are dropped. KsDrawMaterial always reports 15.
            if (material.getMaterialType() != -1) {
                materialList.add(material);
            }
        }

        return materialList;
    }
}
