/*
 * Splash material that keeps the splash handler and the host's splash listener. `bindContainer`
 * wraps the container through `TouchContainerUtils`, registers a show listener that maps SDK show,
 * click and dismiss events to `ISplashListener` calls, and then shows the splash in that
 * container. The show listener is registered before `show` is called, so the show result reaches
 * it.
 */
package com.xyz.sdk.bidding;

import android.app.Activity;
import android.view.ViewGroup;

import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.e.mediation.api.ISplashListener;
import com.xyz.sdk.mediation.source.NativeSplashMaterial;
import com.xyz.sdk.e.utils.TouchContainerUtils;

public class MintegralSplashMaterial extends NativeSplashMaterial {
    public ISplashListener splashListener;
    public MBSplashHandler splashHandler;

    public MintegralSplashMaterial(MBSplashHandler splashHandler, IMutableAdInfo adSchedule, ISplashListener adListener) {
        super(adSchedule);
        this.splashHandler = splashHandler;
        this.splashListener = adListener;
    }

    @Override
    public void bindContainer(Activity activity, final ViewGroup container) {
        TouchContainerUtils.wrapWithTouchContainer(container, this);
        // Registered before `show` at the end of this method so no show callback is missed.
        splashHandler.setSplashShowListener(new MBSplashShowListener() {
            @Override
            public void onShowSuccessed(MBridgeIds mBridgeIds) {
                if (splashListener != null) {
                    // A successful show passes the container and this material to `canShow`.
                    splashListener.canShow(container, MintegralSplashMaterial.this);
                }
            }

            @Override
            public void onShowFailed(MBridgeIds mBridgeIds, String s) {
                if (splashListener != null) {
                    splashListener.onAdReady();
                }
            }

            @Override
            public void onAdClicked(MBridgeIds mBridgeIds) {
                //点击时调用
                if (splashListener != null) {
                    // Clicks are forwarded only when a splash listener is present.
                    splashListener.onAdClicked();
                }
            }

            @Override
            public void onAdTick(MBridgeIds mBridgeIds, long l) {

            }

            @Override
            public void onDismiss(MBridgeIds mBridgeIds, int i) {
                // The SDK's integer argument is ignored; any dismiss becomes `onAdDismiss`.
                if (splashListener != null) {
                    splashListener.onAdDismiss();
                }
            }

            @Override
            public void onZoomOutPlayStart(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onZoomOutPlayFinish(MBridgeIds mBridgeIds) {

            }
        });
        // Shows the splash inside the wrapped container.
        splashHandler.show(container);
    }

}
