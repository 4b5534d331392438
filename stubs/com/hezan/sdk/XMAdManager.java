// Stand-in for the Hezan ad SDK (an ad service that can't be had here): only the members the
// hezan adapter calls. init keeps the context; createXMNative hands out the loader that fills
// each request with one plain ad for the slot. XMAdManager is the class HZInitUtils probes.
package com.hezan.sdk;

import android.content.Context;

public class XMAdManager {
    private static final XMAdManager INSTANCE = new XMAdManager();
    Context context;

    public static XMAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, XMConfig config) {
        this.context = context.getApplicationContext();
    }

    public XMNative createXMNative() {
        return new XMNative(context);
    }
}
