/*
 * Wraps a loaded splash object as a splash material. bindContainer wraps the container with a
 * touch helper and forwards click, show, skip and time-over events to the splash listener. It then
 * adds the platform's splash view, and onShow is where the listener receives canShow with this
 * material. Bid results and the optional download listener go straight to the splash object.
 */
package com.xyz.sdk.e.source.csj;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.vk.openvk.TTAppDownloadListener;
import com.bykv.vk.openvk.TTSphObject;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.e.mediation.api.ISplashListener;
import com.xyz.sdk.mediation.source.NativeSplashMaterial;
import com.xyz.sdk.e.utils.MaterialUtils;
import com.xyz.sdk.e.utils.TouchContainerUtils;

import java.util.Map;

public class CsjSplashAd extends NativeSplashMaterial {

    public TTSphObject splashObject;

    public ISplashListener listener;

    public TTAppDownloadListener downloadListener;

    public CsjSplashAd(TTSphObject splashObject, IMutableAdInfo matInfo, ISplashListener listener) {
        super(matInfo);
        this.splashObject = splashObject;
        this.listener = listener;
    }

    /**
     * Attaches a platform listener only for download ads and only once.
     */
    private void bindDownloadListener(TTSphObject splashObject, final NativeSplashMaterial material) {
        if (!material.isDownload()) {
            return;
        }
        if (downloadListener != null) {
            return;
        }

        downloadListener = CsjDownloadAdapter.createDownloadListener(material);

        splashObject.setDownloadListener(downloadListener);
    }

    @Override
    public void onWinBid(int ecpm, int secondEcpm) {
        // secondEcpm is not used.
        setFirstEcpm(ecpm);
        splashObject.win((double) ecpm);
    }

    @Override
    public String getECPMLevel() {
        // Returns null without extra info, and the text "null" if "price" is missing.
        String price = null;
        Map mediaExtraInfo = splashObject.getMediaExtraInfo();
        if (mediaExtraInfo != null) {
            price = mediaExtraInfo.get("price") + "";
        }
        return price;
    }

    @Override
    public void registerDownloadListener(DownloadListener listener) {
        // Unlike the native materials, the base class stores the listener even for non-download
        // ads. Only the platform listener depends on the download check.
        super.registerDownloadListener(listener);
        bindDownloadListener(splashObject, this);

    }

    @Override
    public void bindContainer(Activity activity, final ViewGroup container) {
        TouchContainerUtils.wrapWithTouchContainer(container, this);

        splashObject.setSplashInteractionListener(new TTSphObject.VfInteractionListener() {
            @Override
            public void onClicked(View view, int i) {
                // Each callback reads the listener field when it runs, so a later change to that
                // field takes effect.
                ISplashListener listener = CsjSplashAd.this.listener;
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onShow(View view, int i) {
                ISplashListener listener = CsjSplashAd.this.listener;
                if (listener != null) {
                    listener.canShow(container, CsjSplashAd.this);
                }
            }

            @Override
            public void onSkip() {
                ISplashListener listener = CsjSplashAd.this.listener;
                if (listener != null) {
                    listener.onAdSkip();
                }

            }

            @Override
            public void onTimeOver() {
                ISplashListener listener = CsjSplashAd.this.listener;
                if (listener != null) {
                    listener.onAdTimeOver();
                }
            }
        });

        // The splash view is added after the interaction listener is set, using the container's
        // default layout params.
        View view = splashObject.getSplashView();
        container.addView(view);
    }

    @Override
    public String getLossMessage(int reason, int winEcpm, String adnId) {
        // The reason code, adjusted price and winner tag come from reason and are reported to the
        // splash object. The reason code is returned as text.
        String reasonStr = MaterialUtils.toLossCode(reason);
        Double ecpm = MaterialUtils.adjustPrice(reason, winEcpm);
        String adn = MaterialUtils.platformTag(reason, adnId);
        splashObject.loss(ecpm, reasonStr, adn);
        return "" + reasonStr;
    }
}
