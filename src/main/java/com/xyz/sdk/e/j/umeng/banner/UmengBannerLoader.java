/*
 * Loads one Umeng native banner ad per request and hands it to the mediation listener wrapped as
 * an UmengBannerAd, or reports the Umeng failure message as a load error.
 */
package com.xyz.sdk.e.j.umeng.banner;

import android.content.Context;

import com.umeng.union.UMNativeAD;
import com.umeng.union.UMUnionSdk;
import com.umeng.union.api.UMUnionApi;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;

import java.util.ArrayList;
import java.util.List;

public class UmengBannerLoader implements IMaterialLoader<UmengBannerAd> {

    @Override
    public void load(Context context, final RequestContext requestContext, final IMaterialLoadListener<UmengBannerAd> listener) {
        UMUnionSdk.loadNativeBannerAd(new UMUnionApi.AdLoadListener<UMNativeAD>() {
            @Override
            public void onSuccess(UMUnionApi.AdType adType, UMNativeAD ad) {
                // A success always yields a one-element list.
                List<UmengBannerAd> list = new ArrayList<>();
                // Construction reads the ad's fields by reflection through UmengBannerFactory.
                UmengBannerAd material = newAd(requestContext, ad);
                list.add(material);
                listener.onLoad(list);
            }

            @Override
            public void onFailure(UMUnionApi.AdType adType, String message) {
                // Every failure uses code -1; Umeng's AdType is dropped and only its message is
                // kept.
                listener.onError(new LoadMaterialError(-1, message));
            }
        });
    }

    private UmengBannerAd newAd(RequestContext requestContext, UMNativeAD ad) {
        return new UmengBannerAd(ad);
    }
}
