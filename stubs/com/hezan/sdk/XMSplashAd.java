// Stand-in for the Hezan SDK's splash ad (see XMAdManager): its view reports the show when it is
// attached to a window, and then its time is over.
package com.hezan.sdk;

import android.view.View;

import com.hezan.sdk.interfaces.XMAppDownloadListener;

public abstract class XMSplashAd {
    protected AdInteractionListener interactionListener;

    public abstract View getSplashView();

    public String getECPMLevel() {
        return null;
    }

    public void setDownloadListener(XMAppDownloadListener listener) {
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public interface AdInteractionListener {
        void onAdShow(View view);
        void onAdClicked(View view);
        void onAdSkip();
        void onAdTimeOver();
    }
}
