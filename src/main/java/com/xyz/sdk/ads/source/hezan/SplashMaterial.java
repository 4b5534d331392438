/*
 * Holds a loaded XM splash ad and puts it on screen when the mediation layer binds a container.
 * bindContainer wraps the container for touch handling, routes the ad's show, click, skip and
 * time-over events to the splash listener, then adds the ad's splash view to the container.
 * Download events are bridged to the mediation download listener only for download ads, and only
 * once per material.
 */
package com.xyz.sdk.ads.source.hezan;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.hezan.sdk.XMSplashAd;
import com.hezan.sdk.interfaces.XMAppDownloadListener;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.e.mediation.api.ISplashListener;
import com.xyz.sdk.mediation.source.NativeSplashMaterial;
import com.xyz.sdk.e.utils.TouchContainerUtils;

public class SplashMaterial extends NativeSplashMaterial {
    public XMSplashAd splashAd;
    /**
     * May be null; every interaction callback checks it before use.
     */
    public ISplashListener listener;

    public XMAppDownloadListener downloadListener;

    public SplashMaterial(XMSplashAd splashAd, IMutableAdInfo data, ISplashListener listener) {
        super(data);
        this.splashAd = splashAd;
        this.listener = listener;
    }

    @Override
    public void registerDownloadListener(DownloadListener listener) {
        super.registerDownloadListener(listener);
        // Called after the base registration so the XM ad is wired to this material's download
        // handling.
        bindDownloadListener(splashAd, this);
    }

    @Override
    public void bindContainer(Activity activity, final ViewGroup container) {
        // The container is wrapped before the interaction listener is set and before the splash
        // view is added.
        TouchContainerUtils.wrapWithTouchContainer(container, this);
        splashAd.setSplashInteractionListener(new XMSplashAd.AdInteractionListener() {
            @Override
            public void onAdShow(View view) {
                if (listener != null) {
                    listener.canShow(container, SplashMaterial.this);
                }
            }

            @Override
            public void onAdClicked(View view) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdSkip() {
                if (listener != null) {
                    listener.onAdSkip();
                }
            }

            @Override
            public void onAdTimeOver() {
                if (listener != null) {
                    listener.onAdTimeOver();
                }
            }
        });
        // The splash view is added only after the interaction listener has been set.
        container.addView(splashAd.getSplashView());
    }

    private void bindDownloadListener(XMSplashAd ad, NativeSplashMaterial material) {
        // Non-download ads never get an XM download listener; a download ad gets one on the first
        // registration, and later calls return early.
        if (material.isDownload()) {
            if (downloadListener != null) {
                return;
            }
            downloadListener = HezanDownloadListenerAdapter.createDownloadListener(material);

            ad.setDownloadListener(downloadListener);
        }
    }

    @Override
    public String getECPMLevel() {
        return splashAd.getECPMLevel();
    }
}
