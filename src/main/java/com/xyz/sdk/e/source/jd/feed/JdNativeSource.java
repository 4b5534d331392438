/*
 * Adapts a JadNativeAd to the embedded-material interface, with the caller laying out its own
 * views. Material info comes from JdMaterialConverter, image URLs from the first data item, and
 * the price from the ad's extra. bindView finds a live Activity for the view, installs the
 * interaction listener and merges the strategy views into the click views. Then, 200ms later on a
 * posted runnable, it registers the container with the SDK, whose click, close and visibility
 * callbacks are forwarded to the interaction listener, with the exposure counted on visibility.
 */
package com.xyz.sdk.e.source.jd.feed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdInteractionListener;
import com.xyz.sdk.core.FJMediaView;
import com.xyz.sdk.core.MediaBindParams;
import com.xyz.sdk.core.MediaViewOptions;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.common.HashWeakReference;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.source.jd.JdMaterialConverter;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IUtils;
import com.xyz.sdk.mediation.source.AbstractEmbeddedMaterial;
import com.xyz.sdk.mediation.source.Image;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JdNativeSource extends AbstractEmbeddedMaterial {

    public JadNativeAd nativeAd;
    /**
     * This weakly held Activity is chosen in bindView; the delayed registration rereads it, so a
     * destroyed or collected Activity is skipped.
     */
    public HashWeakReference<Activity> activityRef = null;

    public JdNativeSource(JadNativeAd nativeAd) {
        super(JdMaterialConverter.toMaterial(nativeAd));
        this.nativeAd = nativeAd;
    }

    public static JadNativeAd getNativeAd(JdNativeSource source) {
        return source.nativeAd;
    }

    @Override
    public String getPlatform() {
        return "jingdongsdk";
    }

    @Override
    public String getSource() {
        return "";
    }

    @Override
    public int getMaterialType() {
        return 3;
    }

    @Override
    public String getECPMLevel() {
        // The SDK extra's price is returned as a string, falling back to the base class value.
        if (nativeAd != null && nativeAd.getJadExtra() != null) {
            return nativeAd.getJadExtra().getPrice() + "";
        }
        return super.getECPMLevel();
    }

    @Override
    public List<Image> getImageList() {
        // This is the same first-item check the loader uses; without a usable item, an empty
        // immutable list is returned.
        if (nativeAd != null && nativeAd.getDataList() != null && !nativeAd.getDataList().isEmpty() &&
                nativeAd.getDataList().get(0) != null) {
            // Each URL string becomes one Image, kept in the SDK's order, so three URLs give a
            // three-element list.
            List<String> images = ((JadMaterialData) nativeAd.getDataList().get(0)).getAdImages();
            List<Image> imageList = new ArrayList<>(images.size());
            for (String url : images) {
                imageList.add(new Image(url));
            }
            return imageList;
        }
        return Collections.emptyList();
    }

    @Override
    public void bindMediaView(FJMediaView mediaView, MediaBindParams params, MediaViewOptions options) {

    }

    @Override
    public View bindView(final View view, final List<View> clickViews, List<View> creativeViews, List<View> strategy, View closeView, IMaterialInteractionListener callback) {

        Activity activity = null;
        // The view's own context is used when it is an Activity; otherwise the top Activity is
        // looked up.
        final Context context = view.getContext();
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity == null) {
            // Activity动态获取
            final IActivityLifecycleObservable o = CM.use(IActivityLifecycleObservable.class);
            activity = o.topActivity();
            // Without a live top Activity, bindView returns the view unbound: no listener is set
            // and nothing is registered.
            if (activity == null || !CM.use(IUtils.class).isActivityAlive(activity)) {
                return view;
            }
        }
        // The Activity is stored weakly before the post, so the delayed runnable does not keep it
        // alive.
        activityRef = new HashWeakReference<>(activity);

        // The listener is installed before registration so that SDK callbacks find the adapter;
        // the next step appends the strategy views into the caller's own clickViews list, which
        // the SDK later receives.
        setInteractionListener(new EmbeddedInteractionAdapter(this, callback));
        // 构建点击区域
        clickViews.addAll(strategy);
        // 延迟200ms注册
        CM.use(IHandlerUtils.class).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Activity is rechecked after the 200ms delay because it may have been
                // destroyed or collected in the meantime, in which case the view is never
                // registered.
                Activity activity = activityRef.get();
                if (activity == null || !CM.use(IUtils.class).isActivityAlive(activity)) {
                    return;
                }
                // The bound view must be a ViewGroup for this cast, and the SDK receives the
                // merged click views.
                getNativeAd(JdNativeSource.this)
                        .registerNativeView(activity, (ViewGroup) view, clickViews, null, new JadNativeAdInteractionListener() {
                            @Override
                            public void nativeAdDidClick(JadNativeAd ad, View view) {
                                IInteractionCallback callback = getInteractionListener();
                                if (callback != null) {
                                    callback.onAdClick();
                                }
                            }

                            @Override
                            public void nativeAdDidClose(JadNativeAd ad, View view) {
                                IInteractionCallback callback = getInteractionListener();
                                if (callback != null) {
                                    callback.onAdClose();
                                }
                            }

                            @Override
                            public void nativeAdBecomeVisible(JadNativeAd ad) {
                                // The exposure is counted only when the SDK reports visibility,
                                // unlike JdFeedSource, which counts it at bind time.
                                increaseExposedCount();
                                IInteractionCallback callback = getInteractionListener();
                                if (callback != null) {
                                    callback.onAdShow();
                                }
                            }
                        });
            }
        }, 200);
        // The passed view is returned at once, while registration happens asynchronously.
        return view;
    }

    @Override
    public void loadLabel(ImageView icon, int adFrom) {
        // A null icon is ignored; otherwise the icon is made visible with the fixed label
        // drawable.
        if (icon != null) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.xm_label_jd_plus);
        }
    }
}
