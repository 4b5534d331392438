// Stand-in for the juhe (voguetool) ad SDK: a loaded interstitial, splash or banner; showing it
// plays its events to the listener it was loaded with (see AdRequest).
package com.voguetool.sdk.client;

import android.view.ViewGroup;

public class AdController {
    private final Runnable show;

    AdController(Runnable show) {
        this.show = show;
    }

    public String getECPMLevel() {
        return "100";
    }

    public void showAd() {
        AdRequest.post(show);
    }

    public void showAd(ViewGroup container) {
        AdRequest.post(show);
    }
}
