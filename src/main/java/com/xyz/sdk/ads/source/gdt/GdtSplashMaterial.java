/*
 * Adapts a fetched SplashAD to NativeSplashMaterial: binding shows the ad in the given container,
 * and bidding and eCPM calls are passed to the SplashAD.
 */
package com.xyz.sdk.ads.source.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.mediation.source.NativeSplashMaterial;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.MaterialUtils;
import com.xyz.sdk.e.utils.TouchContainerUtils;

public class GdtSplashMaterial extends NativeSplashMaterial {

    public SplashAD splashAD;

    public GdtSplashMaterial(SplashAD splashAD, IMutableAdInfo materialData) {
        super(materialData);
        this.splashAD = splashAD;
    }

    @Override
    public void bindContainer(Activity activity, ViewGroup container) {
        // The container is wrapped with this material's touch handling before the SDK draws into
        // it.
        TouchContainerUtils.wrapWithTouchContainer(container, this);
        splashAD.showAd(container);
    }

    @Override
    public void onWinBid(int bidPrice, int targetThreshold) {
        splashAD.sendWinNotification(bidPrice);
    }

    @Override
    public boolean isAllowRemove() {
        return true;
    }

    @Override
    public String getECPMLevel() {
        // A positive eCPM, e.g. 80, gives "80"; otherwise the SDK's level string is returned.
        return splashAD.getECPM() > 0 ? (splashAD.getECPM() + "") :
                splashAD.getECPMLevel();
    }

    @Override
    public String getLossMessage(int lossType, int adnWin, String adnWinName) {
        // The loss is reported with the eCPM parsed to an int (0 as the fallback argument) and the
        // normalized loss type; the return value is the loss type as text.
        splashAD.sendLossNotification(
                CM.use(IStringUtils.class).intValue(
                        getECPMLevel(), 0),
                MaterialUtils.normalizeType(lossType), ""
        );
        return lossType + "";
    }
}
