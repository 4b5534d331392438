// Stand-in for the kuaishou ("kuaishousdk") ad SDK, an ad service that can't be had here: only
// the members the adapters in com.xyz.sdk.e.source.kuaishou call. init keeps the app id; with
// none, every load fails. Ads load, play, reward and close by calling the adapter's callbacks on
// the main thread. KSInitUtils probes this class by name.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    static String appId;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static void init(Context context, SdkConfig config) {
        appId = config.appId;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
