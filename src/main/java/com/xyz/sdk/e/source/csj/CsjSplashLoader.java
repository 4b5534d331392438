/*
 * Loads one splash ad and hands it to the listener for display. load sizes the slot and asks the
 * platform with a 3000 ms timeout. On success it wraps the object in CsjSplashAd, using info from
 * CsjTypedConverter, and calls show with the caller's container.
 */
package com.xyz.sdk.e.source.csj;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.MainThread;

import com.bykv.vk.openvk.TTSphObject;
import com.bykv.vk.openvk.TTVfManager;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfSdk;
import com.bykv.vk.openvk.VfSlot;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.mediation.api.ISplashListener;
import com.xyz.sdk.e.mediation.api.ISplashLoader;
import com.xyz.sdk.e.utils.IDensityUtils;

public class CsjSplashLoader implements ISplashLoader {


    @Override
    public void load(final Activity activity, RequestContext requestContext, final ViewGroup container,
                      final ISplashListener listener) {
        TTVfManager adManager = TTVfSdk.getVfManager();
        TTVfNative tTAdNative = adManager.createVfNative(activity.getApplicationContext());

        int width = requestContext.slotWidth;
        int height = requestContext.slotHeight;
        // If either dimension is zero or negative, both are replaced with the screen width and 1.5
        // times that width. For a 1080 px screen this gives 1080 by 1620.
        if (width <= 0 || height <= 0) {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
            height = (int) (1.5F * width);
        }

        // The pixel size is kept for the image size and converted to dp for the express size.
        float expressWidth = CM.use(IDensityUtils.class).px2dp(activity, width);
        float expressHeight = CM.use(IDensityUtils.class).px2dp(activity, height);

        VfSlot slot = new VfSlot.Builder()
                .setCodeId(requestContext.tagId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(width, height)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .build();

        tTAdNative.loadSphVs(slot, new TTVfNative.SphVfListener() {
            @Override
            public void onError(int code, String message) {
                // With a null listener every outcome is dropped, and a loaded ad is never wrapped.
                if (listener != null) {
                    listener.onAdError(code, message);
                }
            }

            @Override
            public void onSphVsLoad(TTSphObject ad) {
                if (listener != null) {
                    CsjSplashAd splashAd = new CsjSplashAd(ad, CsjTypedConverter.convertTyped(ad), listener);
                    listener.show(container, splashAd);
                }
            }

            @Override
            public void onTimeout() {
                if (listener != null) {
                    // A platform timeout takes the same onAdError path as load errors and is told
                    // apart only by code -3.
                    listener.onAdError(-3, "timeout");
                }
            }
        }, 3000);
    }

    /**
     * Loads hold no state, so there is nothing to release.
     */
    @MainThread
    @Override
    public void destroy() {
    }
}
