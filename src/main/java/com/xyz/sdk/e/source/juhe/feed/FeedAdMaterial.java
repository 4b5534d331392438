/*
 * Wraps one NativeAdData record from the ad client library as a draw-video material for the
 * mediation layer. Title, description, download flag and ECPM are read from the record on every
 * call rather than cached. bindMediaView puts one reused MediaAdView into the host's media view
 * and relays the client's video callbacks to MediaViewOptions. bindView installs an interaction
 * adapter, counts an exposure and hands the host layout and click views to the record together
 * with a NativeAdEventListener. That listener turns exposure and click events into calls on the
 * adapter, and app status changes into DownloadStatus updates for each live download listener.
 */
package com.xyz.sdk.e.source.juhe.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.voguetool.sdk.client.AdError;
import com.voguetool.sdk.client.NativeAdData;
import com.voguetool.sdk.client.NativeAdListener;
import com.voguetool.sdk.client.VideoSettings;
import com.voguetool.sdk.client.media.MediaAdView;
import com.voguetool.sdk.client.media.NativeAdMediaListener;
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

import java.util.HashSet;
import java.util.List;

public class FeedAdMaterial extends AbstractDrawVideoMaterial {
    /**
     * Holds the view returned by the most recent bindView; each bind overwrites it.
     */
    public ViewGroup container;
    public NativeAdData adData;
    /**
     * Created on the first bindMediaView and reused afterwards, so one player view moves between
     * hosts instead of being rebuilt.
     */
    public MediaAdView mediaView;

    public FeedAdMaterial(NativeAdData adData) {
        // The base class gets a snapshot built by NativeMaterialFactory at construction, while the
        // getters below read adData directly.
        super(NativeMaterialFactory.createNativeMaterial(adData));
        this.adData = adData;
    }

    /**
     * Static accessor the inner listener uses to reach the record of its enclosing material.
     */
    public static NativeAdData getAdData(FeedAdMaterial material) {
        return material.adData;
    }

    @Override
    public List<Image> getImageList() {
        // Returns null rather than an empty list, so callers must null-check before iterating.
        return null;
    }

    @Override
    public int getMaterialType() {
        // Gives 15 for video ads and -1 for all others; FeedLoader keeps only materials reporting
        // 15.
        return adData.isVideoAd() ? 15 : -1;
    }

    @Override
    public String getTitle() {
        // Chooses between the record's title and description through IStringUtils.longerString;
        // getDesc passes the same pair to shorterString, so both getters pick from one pair of
        // strings.
        String title = adData.getTitle();
        String desc = adData.getDesc();
        return CM.use(IStringUtils.class).longerString(title, desc);
    }

    @Override
    public String getDesc() {
        String title = adData.getTitle();
        String desc = adData.getDesc();
        return CM.use(IStringUtils.class).shorterString(title, desc);
    }

    /**
     * Leaves the passed ImageView untouched, including its visibility.
     */
    @Override
    public void loadLabel(ImageView view, int arrowPosition) {

    }

    @Override
    public boolean isDownload() {
        return adData.isAppAd();
    }

    @Override
    public String getSource() {
        return "聚合";
    }

    @Override
    public String getECPMLevel() {
        return adData.getECPMLevel();
    }

    @Override
    public void onResume() {
        // onResume calls the record's resume, while onPause calls stopVideo rather than
        // pauseVideo.
        adData.resume();
    }

    @Override
    public void onPause() {
        adData.stopVideo();
    }

    @Override
    public String getPlatform() {
        return "juhesdk";
    }

    @Override
    public void bindMediaView(final FJMediaView mediaView, MediaBindParams bindParams, final MediaViewOptions mediaOptions) {
        // The player view takes the context of the first host it is bound into and keeps it
        // afterwards.
        if (this.mediaView == null) {
            this.mediaView = new MediaAdView(mediaView.getContext());
        }
        // A View can have only one parent, so the player is detached from any previous host first;
        // otherwise addView would throw IllegalStateException.
        ViewGroup oldParent = (ViewGroup) this.mediaView.getParent();
        if (oldParent != null) {
            oldParent.removeView(this.mediaView);
        }

        // Clearing the host leaves the player as its only child, at full width and wrap-content
        // height.
        mediaView.removeAllViews();
        mediaView.addView(this.mediaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // With null bindParams the defaults are muted autoplay, detail page on, autoplay policy 1
        // and user control off; otherwise each value is read from bindParams.
        VideoSettings videoSettings = new VideoSettings.Builder()
                .setAutoPlayMuted(bindParams == null || bindParams.isAutoPlayMuted())
                .setEnableDetailPage(bindParams == null || bindParams.isEnableDetailPage())
                .setAutoPlayPolicy(bindParams == null ? 1 : bindParams.getAutoPlayPolicy())
                .setEnableUserControl(bindParams != null && bindParams.isEnableUserControl() )
                .build();

        // Each client video event goes to the same-named MediaViewOptions callback when options
        // were given; the duration from onVideoLoaded and the AdError from onVideoError are not
        // passed on.
        adData.bindMediaView(this.mediaView, videoSettings, new NativeAdMediaListener() {
            @Override
            public void onVideoInit() {
                if (mediaOptions != null) mediaOptions.onVideoInit();
            }

            @Override
            public void onVideoLoading() {
                if (mediaOptions != null) mediaOptions.onVideoLoading();
            }

            @Override
            public void onVideoReady() {
                if (mediaOptions != null) mediaOptions.onVideoReady();
            }

            @Override
            public void onVideoLoaded(int videoDuration) {
                if (mediaOptions != null) mediaOptions.onVideoLoaded();
            }

            @Override
            public void onVideoError(AdError error) {
                if (mediaOptions != null) mediaOptions.onVideoError();
            }

            @Override
            public void onVideoClicked() {
                if (mediaOptions != null) mediaOptions.onVideoClicked();
            }

            @Override
            public void onVideoStart() {
                if (mediaOptions != null) mediaOptions.onVideoStart();
            }

            @Override
            public void onVideoPause() {
                if (mediaOptions != null) mediaOptions.onVideoPause();
            }

            @Override
            public void onVideoResume() {
                if (mediaOptions != null) mediaOptions.onVideoResume();
            }

            @Override
            public void onVideoCompleted() {
                if (mediaOptions != null) mediaOptions.onVideoCompleted();
            }

            @Override
            public void onVideoStop() {
                if (mediaOptions != null) mediaOptions.onVideoStop();
            }
        });
    }

    @Override
    public void resumeVideo() {
        adData.resumeVideo();
    }

    @Override
    public void pauseVideo() {
        adData.pauseVideo();
    }

    @Override
    public View bindView(View view,
                         List<View> clickViews,
                         List<View> creativeClickViews,
                         List<View> adLogoViews,
                         View removeView,
                         IMaterialInteractionListener interactionListener) {
        // Rejects a host that is not a ViewGroup before any state changes.
        if (!(view instanceof ViewGroup)) {
            throw new IllegalArgumentException("view must be instance of ViewGroup, plz check");
        }
        ViewGroup viewGroup = (ViewGroup) view;
        Context context = view.getContext();
        View bindTarget = view;

        // Unwrap a foreign ad container: bind its first child in its place
        if (view.getClass().getName().equals("com.hezan.sdk.view.XMContainer") || view.getClass().getName().equals("com.qq.e.ads.nativ.widget.NativeAdContainer")) {
            // A wrapper with no child cannot be unwrapped, so this case fails with a
            // RuntimeException.
            if (viewGroup.getChildCount() == 0) {
                throw new RuntimeException("XXXContainer has no child?");
            }
            // Only the first child is moved out; any further children stay in the detached
            // wrapper.
            View child = viewGroup.getChildAt(0);
            viewGroup.removeView(child);
            ViewGroup parent = (ViewGroup) view.getParent();
            // index stays -1 when the wrapper has no parent, and it is used only when a parent
            // exists.
            int index = -1;
            if (parent != null) {
                index = parent.indexOfChild(view);
                parent.removeView(view);
            }
            // The child takes over the wrapper's layout params and its index in parent. With no
            // parent, the child is bound while detached.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (parent != null) {
                parent.addView(child, index, params);
            }
            bindTarget = child;
        }

        // The adapter is installed before the record is bound, so events arriving through
        // NativeAdEventListener find it via getInteractionListener.
        setInteractionListener(new AbstractEmbeddedMaterial.EmbeddedInteractionAdapter(this, interactionListener));
        // The exposure count is raised here at bind time, not when onADExposed fires.
        increaseExposedCount();

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        NativeAdListener listener = new NativeAdEventListener();
        // Modifies the caller's clickViews list in place by appending the logo views, so both are
        // registered as clickable; creativeClickViews is not used.
        clickViews.addAll(adLogoViews);
        // The record's returned view is cast to ViewGroup, kept in container and returned to the
        // caller.
        container = (ViewGroup) adData.bindView(bindTarget, null, lp, clickViews, removeView, listener);
        return container;
    }

    /**
     * Declared as an inner class so it can reach the enclosing material's interaction listener,
     * download listeners and record.
     */
    public class NativeAdEventListener implements NativeAdListener {

        @Override
        public void onADExposed() {
            // The listener is looked up at event time, so an event with no adapter installed is
            // dropped.
            IInteractionCallback callback = getInteractionListener();
            if (callback != null) {
                callback.onAdShow();
            }
        }

        @Override
        public void onADClicked() {
            // Clicks go to the same adapter as exposures and are ignored likewise when none is
            // set.
            IInteractionCallback callback = getInteractionListener();
            if (callback != null) {
                callback.onAdClick();
            }
        }

        @Override
        public void onAdError(AdError adError) {
        }

        @Override
        public void onADStatusChanged() {
            // A null set means no download listener was ever registered, so nothing is updated.
            HashSet<HashWeakReference<DownloadListener>> downloadListeners = getDownloadListeners();
            if (downloadListeners == null) {
                return;
            }
            // Weak references whose target has been collected are skipped, not removed from the
            // set.
            for (HashWeakReference<DownloadListener> listenerRef : downloadListeners) {
                DownloadListener listener = listenerRef.get();
                if (listener == null) {
                    continue;
                }
                // The app status is read from the record again for each live listener in the loop.
                int downloadStatus = getAdData(FeedAdMaterial.this).getAppStatus();

                // Status 0 sets DownloadStatus(1, 0) and calls onIdle; 1 sets (4, 100) and
                // onInstalled; 2 sets (1, 0) with no listener call; 4 sets (2, current progress)
                // and onDownloadActive; 8 sets (3, 100) and onDownloadFinished; any other value
                // changes nothing.
                if (downloadStatus == 0) {
                    DownloadStatus status = new DownloadStatus(1, 0);
                    setAdListener(status);
                    listener.onIdle();
                } else if (downloadStatus == 1) {
                    DownloadStatus status = new DownloadStatus(4, 100);
                    setAdListener(status);
                    listener.onInstalled();
                } else if (downloadStatus == 2) {
                    DownloadStatus status = new DownloadStatus(1, 0);
                    setAdListener(status);
                } else if (downloadStatus == 4) {
                    // Progress is passed through as read, e.g. a record at 40 yields
                    // DownloadStatus(2, 40) and onDownloadActive(40).
                    int progress = getAdData(FeedAdMaterial.this).getProgress();
                    DownloadStatus status = new DownloadStatus(2, progress);
                    setAdListener(status);
                    listener.onDownloadActive(progress);
                } else if (downloadStatus == 8) {
                    DownloadStatus status = new DownloadStatus(3, 100);
                    setAdListener(status);
                    listener.onDownloadFinished();
                }
            }
        }
    }
}
