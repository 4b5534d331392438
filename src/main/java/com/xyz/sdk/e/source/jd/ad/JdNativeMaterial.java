/*
 * Wraps a JadNativeAd as an interstitial material whose views are supplied by the host. bindView
 * finds an activity and registers the host's views with the SDK. It then turns SDK click, close
 * and visibility callbacks into calls on the material's interaction callback. Closing destroys the
 * native ad and clears the field, after which price and image queries fall back to inherited or
 * empty results.
 */
package com.xyz.sdk.e.source.jd.ad;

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
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.Image;
import com.xyz.sdk.mediation.source.WrappedSRInterstitialMaterial;
import com.xyz.sdk.e.source.jd.JdMaterialConverter;
import com.xyz.sdk.e.utils.IUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JdNativeMaterial extends WrappedSRInterstitialMaterial {

    public JadNativeAd nativeAd;

    public JdNativeMaterial(JadNativeAd nativeAd) {
        super(JdMaterialConverter.toMaterial(nativeAd));
        this.nativeAd = nativeAd;
    }

    @Override
    public View bindView(View nativeView, List<View> clickableViews, List<View> creativeViews, List<View> instlViews, View nonInstlView, final IMaterialInteractionListener interactionListener) {
        // The activity comes from the view's context. When that isn't an Activity, the current top
        // activity is used, and if that is missing or not alive the view is returned without
        // registration.
        Activity activity;
        Context context = nativeView.getContext();
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }
        if (activity == null) {
            IActivityLifecycleObservable observable = CM.use(IActivityLifecycleObservable.class);
            activity = observable.topActivity();
            IUtils utils = CM.use(IUtils.class);
            if (activity == null || !utils.isActivityAlive(activity)) {
                return nativeView;
            }
        }
        // The caller's listener is wrapped in a ListenerAdapter and stored, so the SDK callbacks
        // below read it through getInteractionListener.
        setInteractionListener(new ListenerAdapter(this, interactionListener));
        // nonInstlView goes alone into a new list. instlViews are appended to the caller's
        // clickableViews list, which is changed in place.
        List<View> clickViews = new ArrayList<>(1);
        clickViews.add(nonInstlView);
        clickableViews.addAll(instlViews);

        nativeAd.registerNativeView(activity, (ViewGroup) nativeView, clickableViews, clickViews, new JadNativeAdInteractionListener() {
            @Override
            public void nativeAdDidClick(JadNativeAd jadNativeAd, View view) {
                IInteractionCallback callback = getInteractionListener();
                if (callback != null) {
                    callback.onAdClick();
                }
            }

            @Override
            public void nativeAdDidClose(JadNativeAd jadNativeAd, View view) {
                // The ad is destroyed before the close callback runs, so the callback sees
                // nativeAd already null.
                releaseAd(JdNativeMaterial.this);
                IInteractionCallback callback = getInteractionListener();
                if (callback != null) {
                    callback.onAdClose();
                }
            }

            @Override
            public void nativeAdBecomeVisible(JadNativeAd jadNativeAd) {
                // Each visibility callback adds one to the exposure count before notifying.
                increaseExposedCount();
                IInteractionCallback callback = getInteractionListener();
                if (callback != null) {
                    callback.onAdShow();
                }
            }
        });
        return nativeView;
    }

    /**
     * Static entry point the close callback uses to reach the private destroyAd.
     */
    public static void releaseAd(JdNativeMaterial material) {
        material.destroyAd();
    }

    /**
     * A second call does nothing, because after the first call nativeAd is null and the body is
     * skipped.
     */
    private void destroyAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    public String getECPMLevel() {
        if (nativeAd != null && nativeAd.getJadExtra() != null) {
            return nativeAd.getJadExtra().getPrice() + "";
        } else {
            return super.getECPMLevel();
        }
    }

    @Override
    public int getMaterialType() {
        return 3;
    }

    @Override
    public String getSource() {
        return "京东";
    }

    @Override
    public String getPlatform() {
        return "jingdongsdk";
    }

    @Override
    public List<Image> getImageList() {
        // Only the first data entry is read. A missing ad, list or entry gives an empty list.
        if (nativeAd == null || nativeAd.getDataList() == null || nativeAd.getDataList().isEmpty()
                || nativeAd.getDataList().get(0) == null) {
            return Collections.emptyList();
        }
        JadMaterialData materialData = (JadMaterialData) nativeAd.getDataList().get(0);
        List<String> images = materialData.getAdImages();
        // Each image string becomes one Image, in the same order.
        List<Image> imges = new ArrayList<>(images.size());
        for (String image : images) {
            imges.add(new Image(image));
        }
        return imges;
    }

    @Override
    public void loadLabel(ImageView imageView, int style) {
        // style is not used; a non-null view is always made visible with the same label drawable.
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.xm_label_jd_plus);
        }
    }

    /**
     * Nothing is bound to the media view.
     */
    @Override
    public void bindMediaView(FJMediaView mediaView, MediaBindParams bindParams, MediaViewOptions options) {
        // ignore
    }

}
