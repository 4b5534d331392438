/*
 * Adapts a Baidu SplashAd to the splash material contract: bidding results and the eCPM level go
 * straight to the SDK ad, and bindContainer shows the ad in the given container. Download
 * listeners are accepted but ignored.
 */
package com.xyz.sdk.e.source.baidu;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.mediation.source.NativeSplashMaterial;
import com.xyz.sdk.e.utils.MaterialUtils;
import com.xyz.sdk.e.utils.TouchContainerUtils;

@SuppressWarnings("WeakerAccess")
public class BaiduSplashMaterial extends NativeSplashMaterial {

    private SplashAd splashAd;

    public BaiduSplashMaterial(SplashAd splashAd, IMutableAdInfo adInfo) {
        super(adInfo);
        this.splashAd = splashAd;

    }

    @Override
    public void onWinBid(int second, int lossReason) {
        // Sends the second price minus one; for second = 300 the SDK receives "299".
        splashAd.biddingSuccess((second - 1) + "");
    }

    @Override
    public String getECPMLevel() {
        return splashAd.getECPMLevel();
    }

    @Override
    public void registerDownloadListener(DownloadListener listener) {
        // do nothing
    }

    @Override
    public void bindContainer(Activity topActivity, ViewGroup container) {
        // Wrapping comes before show so the container is already wrapped when the ad is placed in
        // it.
        TouchContainerUtils.wrapWithTouchContainer(container, this);
        splashAd.show(container);
    }

    @Override
    public String getLossMessage(int lossReason, int winnerPrice, String adnId) {
        String lossMsg = MaterialUtils.toSdkCode(lossReason);
        // The same mapped code is sent to the SDK and returned to the caller.
        splashAd.biddingFail(lossMsg);
        return lossMsg;
    }
}
