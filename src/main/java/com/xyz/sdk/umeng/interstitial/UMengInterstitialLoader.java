/*
 * Loads interstitial ads from UMUnionSdk and passes the result to an IMaterialLoadListener. load
 * first requires a live top activity and then starts an asynchronous interstitial request. On
 * success, toMaterialList and createMaterials wrap the ad display into one
 * UMengInterstitialMaterial. On failure, the SDK message becomes a UmengLoadError with code -1.
 */
package com.xyz.sdk.umeng.interstitial;

import android.app.Activity;
import android.content.Context;

import com.umeng.union.UMUnionSdk;
import com.umeng.union.api.UMUnionApi;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.j.umeng.UmengLoadError;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IUtils;

import java.util.ArrayList;
import java.util.List;

public class UMengInterstitialLoader implements IMaterialLoader<IInterstitialMaterial> {

    /**
     * Static bridge from the anonymous listener in load to the private createMaterials; the raw
     * List it returns is assigned unchecked to a typed list.
     */
    public static List toMaterialList(UMengInterstitialLoader loader, RequestContext requestContext, UMUnionApi.AdDisplay adDisplay) {
        return loader.createMaterials(requestContext, adDisplay);
    }

    @Override
    public void load(Context context, final RequestContext requestContext, final IMaterialLoadListener<IInterstitialMaterial> loadListener) {

        // loadInterstitialAd takes an Activity, so the current top activity is used. If there is
        // none or it is no longer alive, a non-null listener gets error -1 "activity not alive"
        // and no request is made.
        Activity activity = CM.use(IActivityLifecycleObservable.class).topActivity();
        if (null == activity || !CM.use(IUtils.class).isActivityAlive(activity)) {
            if (null != loadListener)
                loadListener.onError(new LoadMaterialError(-1, "activity not alive"));
            return;
        }
        UMUnionSdk.getApi().loadInterstitialAd(activity, new UMUnionApi.AdLoadListener<UMUnionApi.AdDisplay>() {
            @Override
            public void onSuccess(UMUnionApi.AdType adType, UMUnionApi.AdDisplay adDisplay) {
                List<IInterstitialMaterial> ts = toMaterialList(UMengInterstitialLoader.this, requestContext, adDisplay);
                loadListener.onLoad(ts);

            }

            @Override
            public void onFailure(UMUnionApi.AdType adType, String s) {
                UmengLoadError error = new UmengLoadError(-1, s);
                loadListener.onError(error);
            }
        });
    }

    /**
     * Returns null for a null display; otherwise returns a one-element list holding a new
     * UMengInterstitialMaterial.
     */
    private List<IInterstitialMaterial> createMaterials(RequestContext requestContext, UMUnionApi.AdDisplay adDisplay) {
        if (adDisplay == null) {
            return null;
        }
        IInterstitialMaterial nativeMaterial = new UMengInterstitialMaterial(adDisplay);
        List<IInterstitialMaterial> list = new ArrayList<>();
        list.add(nativeMaterial);

        return list;
    }
}
