/*
 * Loads a Baidu patch video ad on the current top activity into a RelativeLayout sized to the full
 * screen width at 16:9. A PatchVideoHolder shares the PatchVideoNative and the wrapped material
 * between the SDK callbacks. onAdLoad wraps the video and its container and delivers them, while
 * show and click events are forwarded only after that material exists. SDK failures and a missing
 * or dead activity both reach the listener as LoadMaterialError.
 */
package com.xyz.sdk.e.source.baidu;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.PatchVideoNative;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IUtils;

import java.util.ArrayList;
import java.util.List;

public class PatchVideoSource implements IMaterialLoader<BaiduNativeVideoMaterial> {

    @Override
    public void load(Context context, RequestContext requestContext, IMaterialLoadListener<BaiduNativeVideoMaterial> listener) {
        // The ad view needs a live activity, so a missing or finished top activity fails the load
        // with code -1. Only this path checks listener for null.
        Activity activity = CM.use(IActivityLifecycleObservable.class).topActivity();
        if (activity == null || !CM.use(IUtils.class).isActivityAlive(activity)) {
            if (listener != null) {
                listener.onError(new LoadMaterialError(-1, "activity not alive"));
            }
            return;

        } else {
            RelativeLayout relativeLayout = new RelativeLayout(activity);
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            // The height is 9/16 of the width in integer arithmetic, for example 1080 * 9 / 16 =
            // 607.
            int screenHeight = screenWidth * 9 / 16;
            relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenHeight));
            // The anonymous listener is built before the PatchVideoNative exists. It therefore
            // reads the video and the material through this effectively final holder instead of
            // through locals.
            PatchVideoHolder patchVideoHolder = new PatchVideoHolder();
            PatchVideoNative.IPatchVideoNativeListener adListener = new PatchVideoNative.IPatchVideoNativeListener() {
                @Override
                public void onAdLoad(String s) {
                    // The video is always set by now, because holder.video is assigned before
                    // requestAd runs.
                    BaiduNativeVideoMaterial ad = wrapAd(PatchVideoSource.this, requestContext, patchVideoHolder.video, relativeLayout);
                    patchVideoHolder.ad = ad;

                    List<BaiduNativeVideoMaterial> adList = new ArrayList<>();
                    adList.add(ad);
                    // Delivers a list holding exactly one material per successful load.
                    listener.onLoad(adList);
                }

                @Override
                public void onAdFailed(int i, String s) {
                    LoadMaterialError error = new LoadMaterialError(i, s);
                    listener.onError(error);
                }

                @Override
                public void onAdShow() {
                    // Show or click events that arrive before onAdLoad find a null ad and are
                    // dropped.
                    BaiduNativeVideoMaterial ad = patchVideoHolder.ad;
                    if (ad != null) {
                        ad.notifyAdShow();
                    }
                }

                @Override
                public void onAdClick() {
                    BaiduNativeVideoMaterial ad = patchVideoHolder.ad;
                    if (ad != null) {
                        ad.notifyAdClick();
                    }
                }

                // Playback completion and playback errors are not reported to the listener.
                @Override
                public void playCompletion() {

                }

                @Override
                public void playError() {

                }
            };
            patchVideoHolder.video = new PatchVideoNative(activity, requestContext.tagId, relativeLayout, adListener);
            final RequestParameters requestParameters = new RequestParameters.Builder()
                    .setWidth(screenWidth)
                    .setHeight(screenHeight)
                    .downloadAppConfirmPolicy(2)
                    .build();

            patchVideoHolder.video.requestAd(requestParameters);
        }
    }

    /**
     * requestContext is not used here, and the material wraps only the video and its container
     * layout.
     */
    private BaiduNativeVideoMaterial createAd(RequestContext requestContext, PatchVideoNative video, RelativeLayout relativeLayout) {
        return new BaiduNativeVideoMaterial(video, relativeLayout);
    }

    /**
     * This static bridge lets the anonymous listener reach the private createAd through the outer
     * instance.
     */
    public static BaiduNativeVideoMaterial wrapAd(PatchVideoSource self, RequestContext requestContext, PatchVideoNative video, RelativeLayout relativeLayout) {
        return self.createAd(requestContext, video, relativeLayout);
    }

    /**
     * Mutable holder shared between load and the listener callbacks, with one holder per load
     * call.
     */
    public static class PatchVideoHolder {

        public PatchVideoNative video;
        public BaiduNativeVideoMaterial ad;
    }
}
