/*
 * Adapts a hezan interstitial ad to the mediation layer's wrapped interstitial material. The
 * constructor converts the SDK ad for the base class and keeps the raw ad. Bidding and selection
 * calls (ECPM level, pick, abandon) pass straight through to that ad. show() relays the SDK's
 * show, click and close events to the material's interaction callback and to the caller's
 * listener.
 */
package com.xyz.sdk.ads.source.hezan;

import android.app.Activity;

import com.hezan.sdk.XMClickInfo;
import com.hezan.sdk.XMInterstitialAd;
import com.hezan.sdk.impl.XMInterstitialAdImpl;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.mediation.source.WrappedInterstitialMaterial;

public class HezanInterstitialMaterial extends WrappedInterstitialMaterial{
    public XMInterstitialAd interstitialAd;

    public HezanInterstitialMaterial(XMInterstitialAd xmInterstitialAd) {
        super(HezanInterstitialAdConverter.convertInterstitialAd(xmInterstitialAd));
        this.interstitialAd = xmInterstitialAd;
    }

    @Override
    public String getECPMLevel() {
        return interstitialAd.getECPMLevel();
    }

    @Override
    public void onPicked() {
        interstitialAd.onPicked();
    }

    @Override
    public void notifyAbandon(int win) {
        interstitialAd.onAbandon(win);
    }

    @Override
    public int getMaterialType() {
        return 3;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public void show(Activity act, IInterstitialListener listener) {
        // The exposed count rises as soon as show is requested, before the SDK confirms an
        // impression through onAdShow.
        increaseExposedCount();
        interstitialAd.show(act, new XMInterstitialAd.InterstitialListener() {
            @Override
            public void onAdShow() {
                IInteractionCallback callback = getInteractionListener();
                if (callback != null) {
                    callback.onAdShow();
                }
                if(listener!=null){
                    listener.onAdShow();
                }

            }

            @Override
            public void onAdClicked() {
                // Click info can only be read from the concrete SDK implementation; for any other
                // implementation, or when it returns null, no click info is set here.
                if(interstitialAd instanceof  XMInterstitialAdImpl){
                    XMClickInfo info = ((XMInterstitialAdImpl) interstitialAd).getXMClickInfo();
                    if(info!=null){
                        setClickInfo(HezanClickInfoConverter.convertClickInfo(info));
                    }
                }
                // For show and click, the material's own callback is notified before the caller's
                // listener, and either one is skipped when null.
                IInteractionCallback callback = getInteractionListener();
                if (callback != null) {
                    callback.onAdClick();
                }
                if(listener!=null){
                    listener.onAdClick();
                }
            }

            @Override
            public void onAdClose() {
                // Close goes only to the caller's listener, never to the interaction callback.
                if(listener!=null){
                    listener.onAdClose();
                }
            }

            @Override
            public void onError() {
                // 错误不做处理
            }
        });
    }


}
