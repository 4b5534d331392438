// Stand-in for the Umeng union ad SDK (an ad service that can't be had here): only the members
// the umengsdk adapter and MediationManager (by reflection) call. Loads answer on the main thread:
// one ad once UMConfigure.init has run, else a failure.
package com.umeng.union;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.union.api.UMUnionApi;

public class UMUnionSdk {
    private static final UMUnionApi API = new UMUnionApi();

    public static void init(Context context) {
    }

    public static UMUnionApi getApi() {
        return API;
    }

    public static void loadNativeBannerAd(UMUnionApi.AdLoadListener<UMNativeAD> listener) {
        deliver(UMUnionApi.AdType.NATIVE_BANNER, listener, new UMNativeAD());
    }

    public static void loadSplashAd(UMUnionApi.AdLoadListener<UMSplashAD> listener, int timeout) {
        deliver(UMUnionApi.AdType.SPLASH, listener, new UMSplashAD());
    }

    /** Posts the ad to the listener, or a failure when the SDK is not initialized. */
    public static <T> void deliver(final UMUnionApi.AdType type, final UMUnionApi.AdLoadListener<T> listener, final T ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (UMConfigure.isInit()) {
                    listener.onSuccess(type, ad);
                } else {
                    listener.onFailure(type, "UMConfigure not initialized");
                }
            }
        });
    }
}
