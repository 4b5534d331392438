// Stand-in for the Baidu SDK's interstitial callbacks (see AdView).
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    void onADLoaded();
    void onAdFailed(int code, String reason);
    void onNoAd(int code, String reason);
    void onADExposed();
    void onADExposureFailed();
    void onAdClick();
    void onAdClose();
    void onLpClosed();
    void onVideoDownloadSuccess();
    void onVideoDownloadFailed();
}
