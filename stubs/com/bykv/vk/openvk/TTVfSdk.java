// Stand-in for the csj ("toutiaosdk") ad SDK, an ad service that can't be had here: only the
// members the adapters in com.xyz.sdk.e.source.csj call. init keeps the app id; with none, every
// load fails. Ads load, play, reward and close by calling the adapter's callbacks on the main
// thread. SdkInitRegistry's csj initializer probes this class by name.
package com.bykv.vk.openvk;

import android.content.Context;

public class TTVfSdk {
    static String appId;
    private static final TTVfManager MANAGER = new TTVfManager();

    public static void init(Context context, TTVfConfig config, InitCallback callback) {
        appId = config.appId;
    }

    public static TTVfManager getVfManager() {
        return MANAGER;
    }

    public interface InitCallback {
    }
}
