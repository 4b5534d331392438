/*
 * Requests a single express native ad through the com.qq.e NativeExpressAD API and hands it to the
 * mediation layer as a GdtNativeExpressMaterial. load first checks that the top activity from
 * IActivityLifecycleObservable is alive. It then builds an SDK listener, sizes the slot from the
 * request's pixel width and starts the request. The listener turns the first returned view into a
 * material and reports it through IMaterialLoadListener.onLoad, or reports an error. Later
 * exposure, click and close events reach that material through a shared NativeExpressHolder.
 */
package com.xyz.sdk.ads.source.gdt;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IDensityUtils;
import com.xyz.sdk.e.utils.IUtils;

import java.util.ArrayList;
import java.util.List;

public class GdtNativeExpressLoader implements IMaterialLoader<GdtNativeExpressMaterial> {

    /**
     * Resolved once when the loader is constructed; used only to convert the slot width.
     */
    public IDensityUtils densityUtils = CM.use(IDensityUtils.class);

    @Override
    public void load(Context context, RequestContext requestContext, final IMaterialLoadListener<GdtNativeExpressMaterial> loadListener) {
        Activity topActivity = CM
                .use(IActivityLifecycleObservable.class).topActivity();
        // The SDK ad is built on the top activity rather than the passed context, so without a
        // live activity the request ends at once with code -1 and no SDK call is made.
        if (topActivity == null || !CM
                .use(IUtils.class)
                .isActivityAlive(topActivity)) {
            if (null != loadListener) {
                loadListener.onError(new LoadMaterialError(-1, "activity not alive"));
            }
            return;
        }
        // The listener is created before any material exists; this holder lets its callbacks see
        // the material once onADLoaded stores it, and events that arrive earlier find null and are
        // dropped.
        final NativeExpressHolder holder = new NativeExpressHolder();
        NativeExpressAD.NativeExpressADListener nativeExpressADListener = new NativeExpressAD.NativeExpressADListener() {

            @Override
            public void onNoAD(AdError adError) {
                LoadMaterialError error = new LoadMaterialError(adError.getErrorCode(),
                        adError.getErrorMsg());
                loadListener.onError(error);
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                if (list != null && !list.isEmpty()) {
                    // Only the first view is used, matching the count of 1 passed to loadAD.
                    NativeExpressADView nativeExpressADView = list.get(0);
                    // Rendering is started before the material is reported; render success or
                    // failure is not awaited, since those callbacks are empty.
                    nativeExpressADView.render();
                    GdtNativeExpressMaterial item = new GdtNativeExpressMaterial(nativeExpressADView);
                    // Stored before onLoad so that exposure or click events triggered by showing
                    // the material can already reach it.
                    holder.material = item;
                    List<GdtNativeExpressMaterial> materialList = new ArrayList<>(1);
                    materialList.add(item);
                    loadListener.onLoad(materialList);
                } else {
                    // A null or empty list is reported as error -1, so an empty result still ends
                    // the load with an outcome.
                    LoadMaterialError error = new LoadMaterialError(-1, "no data back");
                    loadListener.onError(error);
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {

            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {

            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
                if (null != holder.material) {
                    holder.material.notifyShow();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
                if (null != holder.material) {
                    holder.material.notifyClick();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                if (null != holder.material) {
                    holder.material.notifyClose();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {

            }
        };
        // The scene's slot width (slotWidth) is in pixels and the SDK takes dp. Example: 1080 px
        // at density 3 gives 360.
        int width = (int) densityUtils.px2dp(context, requestContext.slotWidth);
        // A zero width, e.g. a slotWidth of 0 px, is replaced by -1 rather than asking the SDK for
        // a zero-wide ad; the height is always passed as -2.
        if (width == 0) {
            width = -1;
        }
        NativeExpressAD nad = new NativeExpressAD(topActivity, new ADSize(width, -2),
                requestContext.tagId,
                nativeExpressADListener);
        // Videos autoplay only on Wi-Fi and start muted.
        nad.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .build());
        // Requests one ad; the result arrives asynchronously on the listener above.
        nad.loadAD(1);
    }

    /**
     * Mutable box shared between load and its anonymous listener, because a local variable
     * captured by the listener cannot be reassigned.
     */
    public static class NativeExpressHolder {
        public GdtNativeExpressMaterial material;
    }
}
