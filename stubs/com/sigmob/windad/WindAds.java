// Stand-in for the Sigmob ad SDK (com.sigmob.windad), an ad service that can't be had here:
// the SDK entry (the class the initializer probes); starting needs no server here.
package com.sigmob.windad;

import android.content.Context;

public class WindAds {
    private static final WindAds ADS = new WindAds();
    public static WindAds sharedAds() {
        return ADS;
    }

    public void startWithOptions(Context context, WindAdOptions options) {
    }
}
