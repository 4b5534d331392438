/*
 * Shows a loaded library splash ad in a container and relays its interaction events to an
 * ISplashListener. In a FragmentActivity the ad is added as a fragment into the container;
 * otherwise its view is added to the container at full size. A bidding win sets the bid price on
 * the ad and records it as the first eCPM.
 */
package com.xyz.sdk.e.source.kuaishou;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.e.mediation.api.ISplashListener;
import com.xyz.sdk.mediation.source.NativeSplashMaterial;
import com.xyz.sdk.e.utils.TouchContainerUtils;

public class KsSplashAd extends NativeSplashMaterial {

    public KsSplashScreenAd splashAd;

    /**
     * May be null; each callback checks it before use.
     */
    public ISplashListener adListener4;

    public KsSplashAd(KsSplashScreenAd ksSplashScreenAd, IMutableAdInfo adInfo, ISplashListener listener) {
        super(adInfo);

        this.splashAd = ksSplashScreenAd;
        this.adListener4 = listener;
    }

    @Override
    public void onBiddingWin(int price) {
        splashAd.setBidEcpm(price);
        setFirstEcpm(price);

    }

    @Override
    public void bindContainer(Activity activity, final ViewGroup container) {

        TouchContainerUtils.wrapWithTouchContainer(container, this);

        KsSplashScreenAd.SplashScreenAdInteractionListener interactionListener = new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdShowError(int i, String s) {

                // A show error is passed to the listener as onAdReady, and its code and message
                // are dropped.
                if (adListener4 != null) {
                    adListener4.onAdReady();
                }

            }

            @Override
            public void onAdShowStart() {
                // The start of display is reported as canShow with the container and this
                // material.
                if (adListener4 != null) {
                    adListener4.canShow(container, KsSplashAd.this);
                }
            }

            @Override
            public void onAdShowEnd() {
                if (adListener4 != null) {
                    // The end of display is reported as onAdTimeOver.
                    adListener4.onAdTimeOver();
                }
            }

            @Override
            public void onSkippedAd() {
                if (adListener4 != null) {
                    adListener4.onAdSkip();
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onAdClicked() {
                if (adListener4 != null) {
                    adListener4.onAdClicked();
                }
            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }
        };

        if (activity instanceof FragmentActivity) {
            Fragment fragment = splashAd.getFragment(interactionListener);
            // The container gets a fixed id so replace can target it; any id it had before is
            // overwritten.
            container.setId(R.id.adv_ks_splash_container);
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            // commitAllowingStateLoss lets the transaction go through after the activity has saved
            // its state, where commit would throw.
            fragmentManager.beginTransaction().replace(R.id.adv_ks_splash_container, fragment).commitAllowingStateLoss();
        } else {
            View view = splashAd.getView(activity, interactionListener);
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

    }

    @Override
    public void registerDownloadListener(DownloadListener downloadListener) {

    }

    @Override
    public String getECPMLevel() {
        // Empty string when no ad is held, otherwise the eCPM as text.
        return splashAd != null ? String.valueOf(splashAd.getECPM()) : "";
    }

}
