/*
 * Wraps one hezan feed ad as a draw-video material. The constructor converts the ad for the base
 * class and keeps it as the SDK implementation type. bindMediaView places the SDK-built view into
 * the host's media view, and bindView registers SDK click and show callbacks that forward to the
 * interaction adapter installed there. Lifecycle, bidding and label calls are forwarded to the ad,
 * and getMaterialType is what the loader uses to drop ads that are not draw video.
 */
package com.xyz.sdk.ads.source.hezan;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hezan.sdk.XMConstants;
import com.hezan.sdk.XMFeedAd;
import com.hezan.sdk.core.XMFacade;
import com.hezan.sdk.impl.XMFeedAdImpl;
import com.xyz.sdk.core.FJMediaView;
import com.xyz.sdk.core.MediaBindParams;
import com.xyz.sdk.core.MediaViewOptions;
import com.xyz.sdk.e.common.IImageLoader;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.AbstractDrawVideoMaterial;
import com.xyz.sdk.mediation.source.AbstractEmbeddedMaterial;
import com.xyz.sdk.mediation.source.Image;

import java.util.List;

public class HezanMediaFeedMaterial extends AbstractDrawVideoMaterial {

    /**
     * SDK-built ad view, created on the first bindMediaView and reused by later binds.
     */
    public View adView;

    public XMFeedAd feedAd;

    public HezanMediaFeedMaterial(XMFeedAd xmFeedAd) {
        super(HezanFeedAdConverter.convertFeedAd(xmFeedAd));
        // The cast requires the ad to be an XMFeedAdImpl; any other implementation throws
        // ClassCastException during construction.
        this.feedAd = (XMFeedAdImpl) xmFeedAd;

    }

    @Override
    public void bindMediaView(FJMediaView mediaView, MediaBindParams mediaBindParams, MediaViewOptions mediaViewOptions) {
        if (adView == null) {
            this.adView = feedAd.getView(mediaView.getContext());
        }
        // The cached view may still be attached to an earlier container, and a View can have only
        // one parent, so it is detached first; otherwise addView throws IllegalStateException.
        ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null) {
            parent.removeView(adView);
        }
        // Anything already in the media view is cleared, so the ad view becomes its only child,
        // filling the width and wrapping its height.
        mediaView.removeAllViews();
        mediaView.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }


    @Override
    public String getPlatform() {
        return "hezan";
    }

    @Override
    public String getECPMLevel() {
        return feedAd.getECPMLevel();
    }

    @Override
    public View bindView(View view, List<View> clickList, List<View> creativeList, List<View> feedbackViewList, View mediaView, IMaterialInteractionListener listener) {
        // The adapter is installed before the SDK binds, so every callback below reads it through
        // getInteractionListener.
        setInteractionListener(new AbstractEmbeddedMaterial.EmbeddedInteractionAdapter(this, listener));
        // Exposure is counted at bind time; the SDK's onAdShow below does not count it again.
        increaseExposedCount();
        // Feedback views are appended to both of the caller's lists, so the SDK treats taps on
        // them as clicks; the passed lists are modified in place.
        clickList.addAll(feedbackViewList);
        creativeList.addAll(feedbackViewList);
        return feedAd.bindView(view, clickList, creativeList, new XMFeedAd.AdInteractionListener() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onAdClicked(View view, XMFeedAd xmFeedAd) {
                IInteractionCallback callback = getInteractionListener();
                if (callback != null) {
                    callback.onAdClick();
                }
            }

            @SuppressWarnings("ConstantConditions")
            @Override
            public void onAdCreativeClick(View view, XMFeedAd xmFeedAd) {
                // Creative clicks are reported exactly like ordinary clicks.
                IInteractionCallback callback = getInteractionListener();
                if (callback != null) {
                    callback.onAdClick();
                }
            }

            @SuppressWarnings("ConstantConditions")
            @Override
            public void onAdShow(XMFeedAd xmFeedAd) {
                IInteractionCallback callback = getInteractionListener();
                if (callback != null) {
                    callback.onAdShow();
                }
            }
        });
    }

    @Override
    public void onResume() {
        if (feedAd != null) {
            feedAd.resume();
        }
    }

    @Override
    public void onPause() {
        if (feedAd != null) {
            feedAd.pause();
        }
    }


    @Override
    public List<Image> getImageList() {
        return null;
    }

    @Override
    public int getMaterialType() {

        // Only the draw-video image mode yields 15; every other mode yields -1, which the loader
        // filters out.
        if (feedAd.getImageMode() == XMConstants.IMAGE_MODE_DRAW_VIDEO) {
            return 15;
        }
        return -1;
    }

    @Override
    public void loadLabel(ImageView labelView, int labelGravity) {
        if (labelView != null) {
            // The label is shown at once. When the ad has no label URL, or loading it fails, the
            // bundled default drawable is used.
            labelView.setVisibility(View.VISIBLE);
            String url = feedAd.getLabelUrl();
            if (!TextUtils.isEmpty(url)) {
                XMFacade.getInstance().loadImage(labelView.getContext(), url, new IImageLoader.Callback() {
                    @Override
                    public void onResourceReady(Drawable drawable) {
                        labelView.setImageDrawable(drawable);
                    }

                    @Override
                    public void onException(Exception e) {
                        labelView.setImageResource(R.drawable.xyz_adv_label);
                    }
                });
            } else {
                labelView.setImageResource(R.drawable.xyz_adv_label);
            }
        }
    }

    @Override
    public void onPicked() {
        feedAd.onPicked();
    }


    @Override
    public void notifyAbandon(int win) {
        feedAd.onAbandon(win);
    }

    @Override
    public void pauseVideo() {

    }

    @Override
    public void resumeVideo() {

    }
}
