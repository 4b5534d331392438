/*
 * Wraps a hezan feed ad as an embedded image material that the host lays out itself. Text, source,
 * ECPM, images, video URL and expiry are read from the ad, and title and description are both
 * chosen from the same two SDK strings. bindView makes sure the host's views sit inside an
 * XMContainer: it uses the container as is, rebuilds it or wraps it, then registers the SDK
 * interaction listener on that container. A download listener adapter is attached the first time a
 * host listener registers, and handleClick and reportShow let callers drive click and show
 * reporting themselves.
 */
package com.xyz.sdk.ads.source.hezan;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hezan.sdk.XMConstants;
import com.hezan.sdk.XMFeedAd;
import com.hezan.sdk.XMImage;
import com.hezan.sdk.core.AbsAdvEntity;
import com.hezan.sdk.core.XMFacade;
import com.hezan.sdk.impl.XMFeedAdImpl;
import com.hezan.sdk.interfaces.XMAppDownloadListener;
import com.hezan.sdk.view.XMContainer;
import com.xyz.sdk.core.FJMediaView;
import com.xyz.sdk.core.MediaBindParams;
import com.xyz.sdk.core.MediaViewOptions;
import com.xyz.sdk.e.common.IImageLoader;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.AbstractEmbeddedMaterial;
import com.xyz.sdk.mediation.source.Image;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HezanViewFeedMaterial extends AbstractEmbeddedMaterial {

    public XMFeedAd feedAd;
    /**
     * Set only by bindDownloadListener and reused afterwards, so the SDK receives one adapter per
     * material.
     */
    public XMAppDownloadListener downloadListener;

    public HezanViewFeedMaterial(XMFeedAd feedAd) {
        super(HezanFeedAdConverter.convertFeedAd(feedAd));
        this.feedAd = feedAd;
    }

    @Override
    public String getTitle() {
        String title = feedAd.getTitle();
        String desc = feedAd.getDesc();
        // getTitle and getDesc pass the same title and description pair to complementary string
        // helpers, so the two values shown can be swapped relative to the SDK's own fields.
        return CM.use(IStringUtils.class).longerString(title, desc);
    }

    @Override
    public String getDesc() {
        String title = feedAd.getTitle();
        String desc = feedAd.getDesc();
        return CM.use(IStringUtils.class).shorterString(title, desc);
    }

    @Override
    public String getPlatform() {
        return "hezan";
    }

    @Override
    public String getSource() {
        return feedAd.getSource();
    }

    @Override
    public String getECPMLevel() {
        return feedAd.getECPMLevel();
    }

    @Override
    public boolean isDownload() {
        return feedAd.isDownload();
    }

    @Override
    public List<Image> getImageList() {
        List<XMImage> list = feedAd.getImageList();
        if (list == null || list.isEmpty()) {
            // Missing images yield an empty list rather than null.
            return Collections.emptyList();
        }
        List<Image> result = new ArrayList<>(list.size());
        for (XMImage image : list) {
            // Each SDK image maps to one Image, keeping its URL, width and height in order.
            result.add(new Image(image.getUrl(), image.getWidth(), image.getHeight()));
        }
        return result;
    }

    @Override
    public int getMaterialType() {
        // The large, group and small image modes map to 3, 4 and 2; any other mode returns -1,
        // which makes the loader discard the ad.
        int type = feedAd.getImageMode();
        if (type == XMConstants.IMAGE_MODE_IMAGE_LARGE) {
            return 3;
        } else if (type == XMConstants.IMAGE_MODE_IMAGE_GROUP) {
            return 4;
        } else if (type == XMConstants.IMAGE_MODE_IMAGE_SMALL) {
            return 2;
        } else {
            return -1;
        }
    }

    @Override
    public void bindMediaView(FJMediaView mediaView, MediaBindParams params, MediaViewOptions options) {

    }

    @Override
    public View bindView(View view, List<View> clickList, List<View> creativeList, List<View> feedbackViewList, View mediaView, IMaterialInteractionListener listener) {
        // The host must pass a ViewGroup, because the SDK container is built around or from it;
        // anything else throws IllegalArgumentException.
        if (!(view instanceof ViewGroup)) {
            throw new IllegalArgumentException("view must be instance of ViewGroup, plz check");
        }
        ViewGroup adContainer = (ViewGroup) view;
        Context context = adContainer.getContext();
        ViewGroup sdkViewGroup;
        // Three cases: an XMContainer is used directly, a container whose class matches one of two
        // third-party names is rebuilt, and any other container is wrapped.
        if (adContainer instanceof XMContainer) {
            sdkViewGroup = (XMContainer) adContainer;
        } else if (adContainer.getClass().getName().equals("com.qq.e.ads.nativ.widget.NativeAdContainer")
                || adContainer.getClass().getName().startsWith("com.analytics.sdk.view.strategy")) {
            // 第三方广告容器：取出第一个子 view 放入 XMContainer，并用 XMContainer 替换原容器
            if (adContainer.getChildCount() == 0) {
                // The third-party container must hold at least one child. Only the first child
                // moves into the new XMContainer, and any other children stay behind in the old
                // container.
                throw new RuntimeException("NativeAdContainer has no child?");
            }
            View firstChild = adContainer.getChildAt(0);
            adContainer.removeView(firstChild);
            sdkViewGroup = new XMContainer(context);
            sdkViewGroup.addView(firstChild);

            // The old container is taken out of its parent and the XMContainer takes its place
            // with the same layout params. Without a parent, the new container is returned
            // unattached.
            ViewGroup parent = (ViewGroup) adContainer.getParent();
            if (parent != null) {
                parent.removeView(adContainer);
            }
            ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
            if (parent != null) {
                parent.addView(sdkViewGroup, layoutParams);
            }

        } else {
            ViewGroup.LayoutParams params = adContainer.getLayoutParams();
            // The container must already have layout params. The copy keeps only width and height,
            // so margins or gravity are not carried over to the wrapper.
            ViewGroup.LayoutParams newLayoutParams = new ViewGroup.LayoutParams(params);
            ViewGroup parent = (ViewGroup) adContainer.getParent();
            if (parent != null) {
                parent.removeView(adContainer);
            }
            sdkViewGroup = new XMContainer(context);
            // The host container becomes the only child of a new XMContainer, which then takes the
            // host container's place in the original parent.
            sdkViewGroup.addView(adContainer);
            if (parent != null) {
                parent.addView(sdkViewGroup, newLayoutParams);
            }

        }
        // Feedback views are appended to the caller's click and creative lists, changing those
        // lists in place, so the SDK handles taps on them as clicks.
        clickList.addAll(feedbackViewList);
        creativeList.addAll(feedbackViewList);
        bindInteraction(sdkViewGroup, clickList, creativeList, listener);
        return sdkViewGroup;
    }

    private void bindInteraction(ViewGroup sdkViewGroup, List<View> clickList, List<View> creativeList, IMaterialInteractionListener listener) {
        // The adapter is installed before the SDK binding, so the callbacks below find it through
        // getInteractionListener.
        setInteractionListener(new EmbeddedInteractionAdapter(this, listener));
        feedAd.bindView(sdkViewGroup, clickList, creativeList, new XMFeedAd.AdInteractionListener() {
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
                IInteractionCallback callback = getInteractionListener();
                if (callback != null) {
                    callback.onAdClick();
                }
            }

            @SuppressWarnings("ConstantConditions")
            @Override
            public void onAdShow(XMFeedAd xmFeedAd) {
                // In this path exposure is counted only when the SDK reports the show, not when
                // the view is bound.
                increaseExposedCount();
                IInteractionCallback callback = getInteractionListener();
                if (callback != null) {
                    callback.onAdShow();
                }
            }
        });
    }

    @Override
    public String getVideoUrl() {
        // Requires the ad to be an XMFeedAdImpl; any other type throws ClassCastException.
        return ((XMFeedAdImpl) feedAd).getVideoUrl();
    }

    @Override
    public boolean isExpired() {
        return feedAd.isExpired();
    }

    @Override
    public void loadLabel(ImageView labelView, int labelGravity) {
        if (labelView != null) {
            // Gravity 1 selects the round label and any other value the default. The chosen id is
            // shown at once and restored if loading the remote image fails.
            int iconId = 1 == labelGravity ? R.drawable.xm_adv_label_round : R.drawable.xyz_adv_label;
            labelView.setImageResource(iconId);
            labelView.setVisibility(View.VISIBLE);

            // A non-empty cornermark URL from the ad entity replaces the default label
            // asynchronously once its image loads.
            AbsAdvEntity advEntity = ((XMFeedAdImpl) feedAd).getAdvEntity();
            if (advEntity != null) {
                String url = advEntity.getCornermark();
                if (!TextUtils.isEmpty(url)) {
                    XMFacade.getInstance().loadImage(labelView.getContext(), url, new IImageLoader.Callback() {
                        @Override
                        public void onResourceReady(Drawable drawable) {
                            labelView.setImageDrawable(drawable);
                        }

                        @Override
                        public void onException(Exception e) {
                            labelView.setImageResource(iconId);
                        }
                    });
                }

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


    private void bindDownloadListener() {
        // The guard means the SDK gets one download listener however many times host listeners are
        // registered.
        if (downloadListener == null) {
            downloadListener = HezanDownloadListenerAdapter.createDownloadListener(this);
            feedAd.setDownloadListener(downloadListener);
        }
    }

    @Override
    public void registerDownloadListener(DownloadListener listener) {
        // The superclass registration runs first, and then the SDK-side adapter is bound if it is
        // not bound yet.
        super.registerDownloadListener(listener);
        bindDownloadListener();
    }

    public void handleClick(boolean isVoice) {
        // Does nothing when the ad is null or not an XMFeedAdImpl; isVoice is passed to the SDK
        // unchanged.
        if(feedAd!=null&&feedAd instanceof XMFeedAdImpl){
            ((XMFeedAdImpl) feedAd).handleClick(isVoice);
        }
    }

    public void reportShow(int viewWidth, int viewHeight) {
        // Exposure is counted even when the ad is not an XMFeedAdImpl and nothing is reported to
        // the SDK.
        increaseExposedCount();
        if(feedAd!=null&&feedAd instanceof XMFeedAdImpl){
            ((XMFeedAdImpl) feedAd).handleShow(viewWidth,viewHeight);
        }

    }
}
