/*
 * Wraps one native ad from the SDK as a draw-video material. Text, price and type queries are
 * answered from the wrapped ad data, and playback, bid and interaction calls are forwarded to it.
 * bindMediaView puts a reusable MediaView inside the host view and relays the SDK's video events
 * to the caller's MediaViewOptions. bindView makes sure the ad sits inside a NativeAdContainer,
 * registers the interaction adapter and binds the click views. It then turns SDK exposure, click
 * and app status events into callbacks on the listeners held by the base class. Only pattern type
 * 2 counts as material type 15; every other pattern gives -1.
 */
package com.xyz.sdk.ads.source.gdt;

import android.content.Context;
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
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.DownloadStatus;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.AbstractDrawVideoMaterial;
import com.xyz.sdk.mediation.source.AbstractEmbeddedMaterial;
import com.xyz.sdk.mediation.source.Image;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.MaterialUtils;

import java.util.HashSet;
import java.util.List;

/**
 * @Description: 视频物料
 */
public class GdtDrawVideoMaterial extends AbstractDrawVideoMaterial {

    /**
     * The raw SDK ad that this material reads every value from and forwards every action to; it is
     * set once in the constructor.
     */
    public NativeUnifiedADData adData;

    /**
     * Created lazily by bindMediaView and then reused, moving from host to host instead of being
     * recreated.
     */
    public MediaView mediaView;

    public GdtDrawVideoMaterial(NativeUnifiedADData adData) {
        // The base class receives what GdtNativeUnifiedConverter.toMaterial derives from the same
        // ad, before the raw ad is kept in adData.
        super(GdtNativeUnifiedConverter.toMaterial(adData));
        this.adData = adData;
    }

    @Override
    public String getDesc() {
        String title = adData.getTitle();
        String desc = adData.getDesc();
        // The description is the shorter of title and desc, while getTitle takes the longer, so
        // the two texts are split between the two fields.
        return CM.use(IStringUtils.class).shorterString(title, desc);
    }

    @Override
    public String getECPMLevel() {
        // A positive numeric eCPM wins and is returned as text, so 350 gives "350". At zero or
        // below, the SDK's level string is returned instead.
        return adData.getECPM() > 0 ? adData.getECPM() + "" : adData.getECPMLevel();
    }

    @Override
    public int getMaterialType() {
        // The loader keeps only entries for which this returns 15, so this check decides which ads
        // reach the caller at all.
        int patternType = adData.getAdPatternType();
        // only video ads are supported here
        if (patternType == 2) {
            return 15;
        }
        return -1;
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
        // Resumes the ad itself and then its video; onPause only pauses the video.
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
        Context context = mediaView.getContext();
        // One MediaView per material: binding again moves the same view into the new host.
        if (this.mediaView == null) {
            this.mediaView = new MediaView(context);
        }
        // A view can have only one parent, so the view is detached from an earlier host first.
        // Otherwise addView below would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) this.mediaView.getParent();
        if (parent != null) {
            parent.removeView(this.mediaView);
        }
        // Clears the host so that the MediaView becomes its only child.
        mediaView.removeAllViews();
        mediaView.addView(this.mediaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Without bind params the defaults are muted autoplay, detail page enabled, autoplay
        // policy 1 and no user controls.
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(mediaBindParams != null ? mediaBindParams.isAutoPlayMuted() : true)
                .setEnableDetailPage(mediaBindParams != null ? mediaBindParams.isEnableDetailPage() : true)
                .setAutoPlayPolicy(mediaBindParams != null ? mediaBindParams.getAutoPlayPolicy() : 1)
                .setEnableUserControl(mediaBindParams != null ? mediaBindParams.isEnableUserControl() : false)
                .build();
        // Each SDK video event is relayed to viewOptions when one was given; the video length and
        // the error details are not passed on.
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
    public View bindView(View container, List<View> clickViews, List<View> targetClickViews, List<View> creativeViews
            , View downloadView, final IMaterialInteractionListener listener) {

        // Only a ViewGroup can hold the ad views, so anything else is rejected before the view
        // tree is touched.
        if (!(container instanceof ViewGroup)) {
            throw new IllegalArgumentException("view must be instance of ViewGroup, plz check");
        }
        Context context = container.getContext();
        NativeAdContainer adContainer = null;
        // A NativeAdContainer is used as it is. Any other container is either emptied into a new
        // wrapper or wrapped whole, and in both cases the wrapper takes its place in the parent.
        if (container instanceof NativeAdContainer) {
            adContainer = (NativeAdContainer) container;
        } else {
            String name = container.getClass().getName();
            // For these two container classes, matched by exact name or by package prefix, only
            // the first child moves into the new wrapper and the emptied container leaves the
            // tree. A container with no children throws.
            if (name.equals("com.hezan.sdk.view.XMContainer") || name.startsWith("com.analytics.sdk.view.strategy")) {
                ViewGroup xmContainer = (ViewGroup) container;
                if (xmContainer.getChildCount() == 0) {
                    throw new RuntimeException("XXXContainer has no child?");
                }
                View view = xmContainer.getChildAt(0);
                // The child must leave its old parent before adContainer2.addView, which would
                // otherwise throw.
                xmContainer.removeView(view);

                NativeAdContainer adContainer2 = new NativeAdContainer(context);
                adContainer2.addView(view);

                ViewGroup parent = (ViewGroup) container.getParent();
                if (parent != null) {
                    parent.removeView(container);
                }
                // The wrapper reuses the old container's layout params. Without a parent, the
                // wrapper stays detached and is only returned.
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

                if (parent != null) {
                    if (lp != null) {
                        parent.addView(adContainer2, lp);
                    } else {
                        parent.addView(adContainer2);
                    }
                }
                adContainer = adContainer2;
            }
        }
        // Registers the adapter that getInteractionListener returns inside the event handlers
        // below.
        setInteractionListener(new AbstractEmbeddedMaterial.EmbeddedInteractionAdapter(this, listener));
        // The exposure count rises once per bindView call, at bind time, whether or not the SDK
        // later reports an exposure.
        increaseExposedCount();
        // The SDK is bound to the wrapper returned by this method, not to the caller's container
        // when it was replaced.
        adData.bindAdToView(context, adContainer, null, clickViews, creativeViews);
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // The listener is looked up when the event fires, so a listener set later through
                // setInteractionListener is the one notified.
                IInteractionCallback interactionListener = getInteractionListener();
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }

            @Override
            public void onADClicked() {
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
                // Download listeners are held through weak references, so entries may already be
                // cleared; a null set means that none were registered.
                HashSet<HashWeakReference<DownloadListener>> set = getDownloadListeners();
                if (set == null) {
                    return;
                }
                for (HashWeakReference<DownloadListener> reference : set) {
                    DownloadListener listener = reference.get();
                    if (listener != null) {
                        // The status is stored once per live listener. With three live
                        // listeners the same status is notified three times; with none it is not
                        // notified at all.
                        int status = unwrapAdData(GdtDrawVideoMaterial.this).getAppStatus();
                        // SDK status 0 maps to DownloadStatus(1, 0) plus onIdle, 1 to (4, 100)
                        // plus onInstalled, 2 to (1, 0) with no callback, 4 to (2, progress) plus
                        // onDownloadActive, and 8 to (3, 100) plus onDownloadFinished. Any other
                        // value changes nothing.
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
                            // Progress is read from the ad again on every status-4 event. For
                            // example, 40 stores DownloadStatus(2, 40) and passes 40 to the
                            // listener.
                            int progress = unwrapAdData(GdtDrawVideoMaterial.this).getProgress();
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
        // Callers must use the returned view, because it may be a new wrapper that replaced
        // container in the layout.
        return adContainer;
    }

    @Override
    public String getLossMessage(int lossType, int secondPrice, String message) {
        // The loss is reported with this ad's own price, parsed from getECPMLevel with 0 as the
        // fallback for intValue, and with the normalized loss type. The raw lossType comes back as
        // text, so 3 gives "3".
        int normalizeType = MaterialUtils.normalizeType(lossType);
        adData.sendLossNotification(CM.use(IStringUtils.class).intValue(getECPMLevel(), 0), normalizeType, "");
        return lossType + "";
    }

    @Override
    public void loadLabel(ImageView imageView, int position) {

    }

    @Override
    public List<Image> getImageList() {
        return null;
    }

    @Override
    public String getPlatform() {
        // Fixed platform key for this ad source.
        return "gdtsdk";
    }

    @Override
    public String getSource() {
        return "\u5e7f\u70b9\u901a";
    }

    /**
     * Static accessor that the status handler uses to reach the raw ad from inside the anonymous
     * listener.
     */
    public static NativeUnifiedADData unwrapAdData(GdtDrawVideoMaterial material) {
        return material.adData;
    }
}
