// Stand-in for the juhe (voguetool) ad SDK: the events of a bound native ad.
package com.voguetool.sdk.client;

public interface NativeAdListener {
    void onADExposed();

    void onADClicked();

    void onAdError(AdError error);

    void onADStatusChanged();
}
