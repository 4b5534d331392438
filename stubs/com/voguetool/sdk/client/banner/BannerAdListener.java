// Stand-in for the juhe (voguetool) ad SDK: the events of a banner.
package com.voguetool.sdk.client.banner;

import com.voguetool.sdk.client.AdError;

public interface BannerAdListener {
    void onAdShow();

    void onAdExposure();

    void onAdClicked();

    void onAdDismissed();

    void onAdError(AdError error);
}
