/*
 * Wraps one native ad as a feed material whose kind depends on the SDK pattern type: video, one
 * large image, or a group of up to three images. getImageList and getMaterialType both read the
 * pattern and the image URLs, so the type reported to callers follows how many images are actually
 * present. bindView places the ad in a NativeAdContainer and hands off to bindListeners.
 * bindListeners registers the interaction adapter, binds the click views, strips a trailing image
 * from the container and maps SDK exposure, click and app status events onto the listeners held by
 * the base class. bindMediaView and the pause and resume calls forward video handling to the same
 * ad.
 */
package com.xyz.sdk.ads.source.gdt;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.xyz.sdk.core.FJMediaView;
import com.xyz.sdk.core.MediaBindParams;
import com.xyz.sdk.core.MediaViewOptions;
import com.xyz.sdk.e.common.HashWeakReference;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.DownloadStatus;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.AbstractEmbeddedMaterial;
import com.xyz.sdk.mediation.source.Image;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.MaterialUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * @Description: 信息流物料
 */
public class GdtFeedMaterial extends AbstractEmbeddedMaterial {

    /**
     * The raw SDK ad behind every value and action of this material; it is set once in the
     * constructor.
     */
    public NativeUnifiedADData adData;

    /**
     * Created on the first bindMediaView and reused afterwards, moving between hosts instead of
     * being rebuilt.
     */
    public MediaView mediaView;

    public GdtFeedMaterial(NativeUnifiedADData adData) {
        // The base class gets the converter's view of the same ad before the raw ad is stored.
        super(GdtNativeUnifiedConverter.toMaterial(adData));
        this.adData = adData;
    }

    @Override
    public String getDesc() {
        String title = adData.getTitle();
        String desc = adData.getDesc();
        // The shorter of title and desc becomes the description, and getTitle takes the longer
        // one.
        return CM.use(IStringUtils.class).shorterString(title, desc);
    }

    @Override
    public String getECPMLevel() {
        // A positive numeric eCPM is returned as text, so 120 gives "120". At zero or below, the
        // SDK's level string is used instead.
        return adData.getECPM() > 0 ? adData.getECPM() + "" : adData.getECPMLevel();
    }

    @Override
    public List<Image> getImageList() {
        // The image list depends on the pattern type. Patterns other than 1, 3 and 4, including 2,
        // give an empty list, never null.
        int patternType = adData.getAdPatternType();
        List<Image> rt = new ArrayList<>();
        if (patternType == 3) {
            List<String> imgList = adData.getImgList();
            // Fewer than three URLs yield only the first URL as a single image; three or more
            // yield the first three. Example: two URLs give one image and five give three, each
            // declared as 1200 by 800.
            if (imgList == null || imgList.size() < 3) {
                if (imgList != null && imgList.size() > 0) {
                    rt.add(new Image(imgList.get(0), 1200, 800));
                }
            } else {
                for (int i = 0; i < imgList.size(); i++) {
                    if (i >= 3) {
                        break;
                    }
                    rt.add(new Image(imgList.get(i), 1200, 800));
                }
            }
        } else if (patternType == 4) {
            // The main image URL falls back to the icon URL, and the list stays empty if both are
            // empty. Patterns 4 and 1 take the same path and give one image declared as 1280 by
            // 720.
            String url = adData.getImgUrl();
            if (TextUtils.isEmpty(url)) {
                url = adData.getIconUrl();
            }
            if (TextUtils.isEmpty(url)) {
                return rt;
            }
            rt.add(new Image(url, 1280, 720));
        } else if (patternType == 1) {
            String url = adData.getImgUrl();
            if (TextUtils.isEmpty(url)) {
                url = adData.getIconUrl();
            }
            if (TextUtils.isEmpty(url)) {
                return rt;
            }
            rt.add(new Image(url, 1280, 720));
        }
        return rt;
    }

    @Override
    public int getMaterialType() {
        // The type follows pattern and image count. Pattern 2 gives 5. Patterns 1 and 4 give 3
        // with an image and -1 without. Pattern 3 gives 4 for three images, 2 for fewer and -1 for
        // none. Any other pattern gives 2.
        int patternType = adData.getAdPatternType();
        if (patternType == 2) {
            return 5;
        } else if (patternType == 1 || patternType == 4) {
            List<Image> images = getImageList();
            if (images == null || images.isEmpty()) {
                return -1;
            }
            return 3;
        } else if (patternType == 3) {
            List<Image> images = getImageList();
            if (images == null || images.isEmpty()) {
                return -1;
            }
            // getImageList collapses one or two URLs into a single image, so pattern 3 with two
            // URLs yields type 2 and with four URLs yields type 4.
            if (images.size() >= 3) {
                return 4;
            }
            return 2;
        }
        return 2;
    }

    /**
     * 广告标题
     */
    @Override
    public String getTitle() {
        String title = adData.getTitle();
        String desc = adData.getDesc();
        return CM.use(IStringUtils.class).longerString(title, desc);
    }

    /**
     * 是否为下载类广告<br>
     */
    @Override
    public boolean isDownload() {
        return adData.isAppAd();
    }

    @Override
    public void onWinBid(int adPrice, int secondPrice) {
        adData.sendWinNotification(adPrice);
    }

    /**
     * 视频加载类型广告，暂停
     */
    @Override
    public void onPause() {
        adData.pauseVideo();
    }

    /**
     * 视频加载类型广告，继续
     */
    @Override
    public void onResume() {
        // Resumes the ad and then its video; onPause only pauses the video.
        adData.resume();
        adData.resumeVideo();
    }

    /**
     * 暂停
     */
    @Override
    public void pauseVideo() {
        adData.pauseVideo();
    }

    /**
     * 继续
     */
    @Override
    public void resumeVideo() {
        adData.resumeVideo();
    }

    @Override
    public void bindMediaView(FJMediaView mediaView, final MediaBindParams mediaBindParams, final MediaViewOptions viewOptions) {
        // A null host makes binding a no-op, so no MediaView is created.
        if (mediaView == null) {
            return;
        }
        Context context = mediaView.getContext();
        // One MediaView per material, so a second bind moves the existing view instead of adding
        // another.
        if (this.mediaView == null) {
            this.mediaView = new MediaView(context);
        }
        // The view must leave any earlier host first, because addView throws IllegalStateException
        // for a child that already has a parent.
        ViewGroup parent = (ViewGroup) this.mediaView.getParent();
        if (parent != null) {
            parent.removeView(this.mediaView);
        }
        // Empties the host so that the MediaView is its only child.
        mediaView.removeAllViews();
        mediaView.addView(this.mediaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Without bind params, playback defaults to muted autoplay, detail page enabled, autoplay
        // policy 1 and no user controls.
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(mediaBindParams != null ? mediaBindParams.isAutoPlayMuted() : true)
                .setEnableDetailPage(mediaBindParams != null ? mediaBindParams.isEnableDetailPage() : true)
                .setAutoPlayPolicy(mediaBindParams != null ? mediaBindParams.getAutoPlayPolicy() : 1)
                .setEnableUserControl(mediaBindParams != null ? mediaBindParams.isEnableUserControl() : false)
                .build();
        // SDK video events are relayed one to one to viewOptions when it is present; the loaded
        // length and the error object are dropped.
        adData.bindMediaView(this.mediaView, option, new NativeADMediaListener() {
            @Override
            public void onVideoInit() {
                if (viewOptions != null) {
                    viewOptions.onVideoInit();
                }
            }

            @Override
            public void onVideoLoading() {
                if (viewOptions != null) {
                    viewOptions.onVideoLoading();
                }
            }

            @Override
            public void onVideoReady() {
                if (viewOptions != null) {
                    viewOptions.onVideoReady();
                }
            }

            @Override
            public void onVideoStart() {
                if (viewOptions != null) {
                    viewOptions.onVideoStart();
                }
            }

            @Override
            public void onVideoPause() {
                if (viewOptions != null) {
                    viewOptions.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (viewOptions != null) {
                    viewOptions.onVideoResume();
                }
            }

            @Override
            public void onVideoLoaded(int videoLen) {
                if (viewOptions != null) {
                    viewOptions.onVideoLoaded();
                }
            }


            @Override
            public void onVideoCompleted() {
                if (viewOptions != null) {
                    viewOptions.onVideoCompleted();
                }
            }

            @Override
            public void onVideoStop() {
                if (viewOptions != null) {
                    viewOptions.onVideoStop();
                }
            }

            @Override
            public void onVideoClicked() {
                if (viewOptions != null) {
                    viewOptions.onVideoClicked();
                }
            }

            @Override
            public void onVideoError(AdError adError) {
                if (viewOptions != null) {
                    viewOptions.onVideoError();
                }
            }
        });
    }

    /**
     * 为自渲染native广告物料绑定点击和展示事件
     *
     * @param container 广告容器
     */
    @Override
    public View bindView(View container, List<View> clickViews, List<View> targetClickViews,
                         List<View> creativeViews, View video, IMaterialInteractionListener listener) {
        // A non-ViewGroup container cannot hold the ad views, so it is rejected before any view is
        // moved.
        if (!(container instanceof ViewGroup)) {
            throw new IllegalArgumentException("view must be instance of ViewGroup, plz check");
        }
        Context context = container.getContext();
        NativeAdContainer adContainer;
        // A NativeAdContainer is used directly. Other containers are replaced in their parent by a
        // new wrapper, which holds either the container's first child or the whole container.
        if (container instanceof NativeAdContainer) {
            adContainer = (NativeAdContainer) container;
        } else {
            String name = container.getClass().getName();
            // These two container classes are matched by exact name or package prefix. Only their
            // first child moves into the wrapper, and an empty one throws.
            if (name.equals("com.hezan.sdk.view.XMContainer") || name.startsWith("com.analytics.sdk.view.strategy")) {
                ViewGroup xmContainer = (ViewGroup) container;
                if (xmContainer.getChildCount() == 0) {
                    throw new RuntimeException("XXXContainer has no child?");
                }
                View view = xmContainer.getChildAt(0);
                // The child leaves its old parent before being added to adContainer2, which would
                // otherwise throw.
                xmContainer.removeView(view);

                NativeAdContainer adContainer2 = new NativeAdContainer(context);
                adContainer2.addView(view);

                ViewGroup parent = (ViewGroup) container.getParent();
                if (parent != null) {
                    parent.removeView(container);
                }
                // The wrapper takes the emptied container's layout params and slot in the parent.
                // With no parent, the wrapper is returned without being attached.
                ViewGroup.LayoutParams lp = container.getLayoutParams();
                if (parent != null) {
                    parent.addView(adContainer2, lp);
                }
                adContainer = adContainer2;
            } else {
                ViewGroup.LayoutParams lp = container.getLayoutParams();
                // The wrapper takes over the container's original params, so margins, weights and
                // gravity are kept. The container gets new params that fill the wrapper, so the
                // two do not share one LayoutParams instance.
                ViewGroup parent = (ViewGroup) container.getParent();
                if (parent != null) {
                    parent.removeView(container);
                }
                NativeAdContainer adContainer2 = new NativeAdContainer(context);
                adContainer2.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // The wrapper is attached only when the container had a parent; otherwise the
                // caller must attach the returned view itself.
                if (parent != null) {
                    parent.addView(adContainer2, lp);
                }
                adContainer = adContainer2;
            }
        }
        // Listeners and SDK binding target the wrapper, which is also the view the caller must
        // place.
        bindListeners(adContainer, clickViews, creativeViews, listener);
        return adContainer;
    }

    private void bindListeners(final ViewGroup adContainer, List<View> clickViews, List<View> creativeViews, final IMaterialInteractionListener listener) {
        // Registers the adapter that the event handlers below fetch through
        // getInteractionListener.
        setInteractionListener(new EmbeddedInteractionAdapter(this, listener));
        Context context = adContainer.getContext();
        // The cast holds because bindView always passes a NativeAdContainer here.
        adData.bindAdToView(context, (NativeAdContainer) adContainer, null, clickViews, creativeViews);
        // Must run after bindAdToView so that it sees the children as the binding left them. A
        // caller's own ImageView in the last position is removed as well.
        removeTrailingImage((NativeAdContainer) adContainer);
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // Exposure is counted once for each exposure event reported by the SDK, not at
                // bind time.
                increaseExposedCount();
                IInteractionCallback interactionListener = getInteractionListener();
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }

            @Override
            public void onADClicked() {
                // Fetched when the click fires, so the most recently set interaction listener is
                // notified.
                IInteractionCallback interactionListener = getInteractionListener();
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public void onADError(AdError error) {
            }

            @Override
            public void onADStatusChanged() {
                // A null set means that no download listener was registered; the weak references
                // inside may already be cleared.
                HashSet<HashWeakReference<DownloadListener>> set = getDownloadListeners();
                if (set == null) {
                    return;
                }
                for (HashWeakReference<DownloadListener> reference : set) {
                    DownloadListener listener = reference.get();
                    if (listener != null) {
                        // The status is stored once per live listener. With no live listeners
                        // no status is notified, and cleared references are skipped.
                        int status = unwrapAdData(GdtFeedMaterial.this).getAppStatus();
                        // Status 0 maps to DownloadStatus(1, 0) plus onIdle, 1 to (4, 100) plus
                        // onInstalled, 2 to (1, 0) with no callback, 4 to (2, progress) plus
                        // onDownloadActive, and 8 to (3, 100) plus onDownloadFinished. Any other
                        // status changes nothing.
                        if (status == 0) {
                            setAdListener(new DownloadStatus(1, 0));
                            listener.onIdle();
                            continue;
                        }
                        if (status == 1) {
                            setAdListener(new DownloadStatus(4,
                                    100));
                            listener.onInstalled();
                            continue;
                        }
                        if (status == 2) {
                            setAdListener(new DownloadStatus(1,
                                    0));
                            continue;
                        }
                        if (status == 4) {
                            // Progress is read again for each status-4 event, so 75 stores
                            // DownloadStatus(2, 75) and passes 75 to onDownloadActive.
                            int progress = unwrapAdData(GdtFeedMaterial.this).getProgress();
                            setAdListener(new DownloadStatus(2,
                                    progress));
                            listener.onDownloadActive(progress);
                            continue;
                        }
                        if (status == 8) {
                            setAdListener(new DownloadStatus(3,
                                    100));
                            listener.onDownloadFinished();
                        }
                    }
                }
            }
        });
    }

    // drops an ImageView appended as the container's last child
    private void removeTrailingImage(NativeAdContainer adContainer) {
        // Only the last child is checked, so ImageViews at earlier positions stay. An empty
        // container is left unchanged.
        int childCount = adContainer.getChildCount();
        if (childCount > 0) {
            View view = adContainer.getChildAt(childCount - 1);
            if (view instanceof ImageView) {
                adContainer.removeView(view);
            }
        }
    }

    @Override
    public String getLossMessage(int lossType, int secondPrice, String message) {
        // Reports the loss with this ad's price, parsed from getECPMLevel with 0 as the fallback
        // for intValue, and the normalized loss type. The raw lossType is returned as text, so 2
        // gives "2".
        int normalizeType = MaterialUtils.normalizeType(lossType);
        adData.sendLossNotification(CM.use(IStringUtils.class).intValue(getECPMLevel(), 0), normalizeType, "");
        return lossType + "";
    }

    @Override
    public void loadLabel(ImageView imageView, int position) {
        // A null view is skipped. Position 1 selects the round label drawable and any other
        // position the plain one.
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(1 == position ? R.drawable.xm_label_gdt_plus_round : R.drawable.xm_label_gdt_plus);
        }
    }

    @Override
    public String getPlatform() {
        // Fixed platform key shared with the draw-video material of this source.
        return "gdtsdk";
    }

    @Override
    public String getSource() {
        return "\u5e7f\u70b9\u901a";
    }

    /**
     * Static accessor used by the status handler to reach the raw ad from inside the anonymous
     * listener.
     */
    public static NativeUnifiedADData unwrapAdData(GdtFeedMaterial material) {
        return material.adData;
    }
}
