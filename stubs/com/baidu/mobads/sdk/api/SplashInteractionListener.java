// Stand-in for the Baidu SDK's splash callbacks (see AdView).
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onADLoaded();
    void onAdFailed(String reason);
    void onAdPresent();
    void onAdClick();
    void onAdDismissed();
    void onAdCacheSuccess();
    void onAdCacheFailed();
    void onLpClosed();
}
