/*
 * Loads feed ads from UMUnionSdk for the mediation layer, without needing an activity. A non-null
 * ad becomes a one-element list of UMengNativeMaterial through toMaterialList and createMaterials.
 * A null ad or an SDK failure is reported as a UmengLoadError with code -1.
 */
package com.xyz.sdk.umeng.nativead;

import android.content.Context;

import com.umeng.union.UMNativeAD;
import com.umeng.union.UMUnionSdk;
import com.umeng.union.api.UMUnionApi;
import com.xyz.sdk.e.j.umeng.UmengLoadError;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.mediation.source.RequestContext;

import java.util.ArrayList;
import java.util.List;

public class UMengNativeLoader implements IMaterialLoader<IEmbeddedMaterial> {

    /**
     * Static bridge from the anonymous listener to the private createMaterials; the raw List it
     * returns is assigned unchecked to a typed list.
     */
    public static List toMaterialList(UMengNativeLoader loader, RequestContext requestContext, UMNativeAD nativeAd) {
        return loader.createMaterials(requestContext, nativeAd);
    }

    @Override
    public void load(Context context, final RequestContext requestContext, final IMaterialLoadListener<IEmbeddedMaterial> loadListener) {
        UMUnionSdk.getApi().loadFeedAd(new UMUnionApi.AdLoadListener<UMNativeAD>() {
            @Override
            public void onSuccess(UMUnionApi.AdType adType, UMNativeAD nativeAd) {
                // A success without an ad becomes error -1 "no data back" instead of a load with a
                // null list.
                if (nativeAd == null) {
                    UmengLoadError error = new UmengLoadError(-1, "no data back");
                    loadListener.onError(error);
                    return;
                }
                List<IEmbeddedMaterial> materials = toMaterialList(UMengNativeLoader.this, requestContext, nativeAd);
                loadListener.onLoad(materials);
            }

            @Override
            public void onFailure(UMUnionApi.AdType type, String msg) {
                // The SDK failure message is passed on as is, always with code -1.
                UmengLoadError error = new UmengLoadError(-1, msg);
                loadListener.onError(error);
            }
        });
    }

    /**
     * Returns null for a null ad. load checks for null before calling.
     */
    private List<IEmbeddedMaterial> createMaterials(RequestContext requestContext, UMNativeAD nativeAd) {
        if (nativeAd == null) {
            return null;
        }
        List<IEmbeddedMaterial> list = new ArrayList<>(1);
        UMengNativeMaterial uMengFeedsMaterial = new UMengNativeMaterial(nativeAd);
        list.add(uMengFeedsMaterial);
        return list;
    }

}
