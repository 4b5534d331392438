/*
 * Loads a full-screen PPSSplashView splash into the caller's container and passes its SDK
 * callbacks on to an ISplashListener. load() builds and attaches the view and wraps the container
 * for touch handling with a material built from that view. It then sets up an ad slot from the
 * RequestContext, installs the load and action listeners, and starts the request. Every callback
 * checks the shared destroyed flag first, so once destroy() has run, no further events reach the
 * listener.
 */
package com.xyz.sdk.e.source.huawei.splash;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.listeners.AdActionListener;
import com.huawei.openalliance.ad.inter.listeners.AdListener;
import com.huawei.openalliance.ad.views.PPSSplashView;
import com.xyz.sdk.e.biz.config.IBuildConfig;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.ISplashListener;
import com.xyz.sdk.e.mediation.api.ISplashLoader;
import com.xyz.sdk.mediation.source.NativeSplashMaterial;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.TouchContainerUtils;

import java.util.ArrayList;
import java.util.List;

public class HuaweiSplashAdapter implements ISplashLoader {

    /**
     * Written by destroy() and read by each of the four callbacks below, which return early once
     * it is true.
     */
    private boolean destroyed;
    public boolean loaded = false;

    @Override
    public void load(Activity activity, RequestContext requestContext, ViewGroup container, ISplashListener listener) {
        final PPSSplashView splashView = new PPSSplashView(activity);
        splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(splashView);

        // The material is built from the view before loadAd() runs, so its ad info holds only what
        // SplashReflector can read from the view at this point.
        final NativeSplashMaterial material = new HuaweiSplashMaterial(splashView);
        TouchContainerUtils.wrapWithTouchContainer(container, material);
        // Request orientation 2 maps to slot orientation 0; any other value, such as 0 or 1, maps
        // to 1.
        int orientation = requestContext.orientation == 2 ? 0 : 1;
        // The request carries exactly one ad id, the request's tagId.
        List<String> lists = new ArrayList<>(1);
        lists.add(requestContext.tagId);
        AdSlotParam.Builder builder = new AdSlotParam.Builder();
        // Test mode follows the debug flag from IBuildConfig, and device type is fixed at 4; the
        // built param must be set on the view before loadAd() is called.
        builder.setAdIds(lists)
                .setTest(CM.use(IBuildConfig.class).isDebug())
                .setDeviceType(4)
                .setOrientation(orientation);
        AdSlotParam paramSplash = builder.build();
        splashView.setAdSlotParam(paramSplash);
        splashView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                if (destroyed) {
                    return;
                }
                if (listener != null) {
                    listener.onAdError(i, "广告加载失败");
                }
            }

            @Override
            public void onAdDismissed() {
                if (destroyed) {
                    return;
                }
                if (listener != null) {
                    listener.onAdDismiss();
                }
            }
        });
        splashView.setAdActionListener(new AdActionListener() {
            @Override
            public void onAdClick() {
                if (destroyed) {
                    return;
                }
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdShowed() {
                if (destroyed) {
                    return;
                }
                if (listener != null) {
                    listener.show(container, material);
                }
            }
        });
        splashView.setAudioFocusType(1);
        // Starts the request; all results arrive through the two listeners installed above.
        splashView.loadAd();
    }

    @MainThread
    @Override
    public void destroy() {
        destroyed = true;
    }
}
