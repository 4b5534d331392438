// Stand-in for the Hezan SDK's own interstitial implementation (see com.hezan.sdk.XMAdManager):
// the stand-in serves its interstitials as XMFeedAdImpl, so none is made; the adapter only tests
// for it.
package com.hezan.sdk.impl;

import com.hezan.sdk.XMClickInfo;
import com.hezan.sdk.XMInterstitialAd;

public abstract class XMInterstitialAdImpl implements XMInterstitialAd {
    public abstract XMClickInfo getXMClickInfo();
}
