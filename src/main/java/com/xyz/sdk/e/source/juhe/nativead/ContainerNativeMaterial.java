/*
 * Wraps one NativeAdData record as an embedded material of image, multi-image or video type and
 * binds it into a host layout. bindView may first unwrap a known wrapper container, then
 * bindContainer installs the interaction adapter, binds the record with a ContainerAdListener and
 * removes a trailing ImageView from the returned view. The listener counts an exposure and
 * notifies the adapter when the client reports exposure, forwards clicks, and maps the record's
 * app status onto DownloadStatus updates for live download listeners. bindMediaView reuses one
 * MediaAdView per material and relays video events to MediaViewOptions.
 */
package com.xyz.sdk.e.source.juhe.nativead;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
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
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.DownloadStatus;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.AbstractEmbeddedMaterial;
import com.xyz.sdk.mediation.source.Image;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ContainerNativeMaterial extends AbstractEmbeddedMaterial {
    public NativeAdData adData;
    /**
     * Holds the view returned by the most recent bindContainer; each bind overwrites it.
     */
    public ViewGroup container;
    /**
     * Created on the first bindMediaView with a non-null host and reused afterwards.
     */
    public MediaAdView mediaView;

    public ContainerNativeMaterial(NativeAdData adData) {
        // The base class gets a snapshot built by ImageMaterialFactory, while the getters below
        // read adData directly.
        super(ImageMaterialFactory.createImageMaterial(adData));
        this.adData = adData;
    }

    public static NativeAdData getAdData(ContainerNativeMaterial material) {
        return material.adData;
    }

    @Override
    public void attach(Activity activity) {
        // Both attach overloads pass the Activity or Dialog straight to the record.
        adData.attach(activity);
    }

    @Override
    public void attach(Dialog dialog) {
        adData.attach(dialog);
    }

    @Override
    public List<Image> getImageList() {
        // When the record has no image list, falls back to a one-element list holding getImageUrl,
        // so the result is never empty; width and height are 0 for every image.
        List<String> imageList = adData.getImageList();
        if (imageList == null || imageList.isEmpty()) {
            List<Image> list = new ArrayList<Image>(1);
            list.add(new Image(adData.getImageUrl(), 0, 0));
            return list;
        }
        List<Image> imageList2 = new ArrayList<Image>(imageList.size());
        for (String imageUrl : imageList) {
            imageList2.add(new Image(imageUrl, 0, 0));
        }
        return imageList2;
    }

    @Override
    public int getMaterialType() {
        // Video is checked first, so a video record with images still gives 5; a non-empty image
        // list gives 4, and anything else gives 3.
        if (adData.isVideoAd()) {
            return 5;
        }
        if (adData.getImageList() != null && !adData.getImageList().isEmpty()) {
            return 4;
        }
        return 3;
    }

    @Override
    public String getTitle() {
        // Chooses between the record's title and description through IStringUtils.longerString;
        // getDesc passes the same pair to shorterString.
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

    @Override
    public void loadLabel(ImageView view, int arrowPosition) {
        // A null view is ignored; otherwise the label is shown, using the round drawable when
        // arrowPosition is 1 and the plain one for any other value.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(1 == arrowPosition ? R.drawable.xm_label_gdt_plus_round : R.drawable.xm_label_gdt_plus);
        }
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
        // onResume calls the record's resume, while onPause calls stopVideo.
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
        // A null host returns early, so no player view is created and nothing is bound.
        if (mediaView == null) {
            return;
        }

        if (this.mediaView == null) {
            this.mediaView = new MediaAdView(mediaView.getContext());
        }
        // A View can have only one parent, so the player is detached from any previous host before
        // addView.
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
                .setEnableUserControl(bindParams != null && bindParams.isEnableUserControl())
                .build();

        // Each client video event goes to the same-named MediaViewOptions callback when options
        // were given; the duration and the AdError are not passed on.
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
        Context context = view.getContext();
        ViewGroup viewGroup = (ViewGroup) view;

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
            // The child takes over the wrapper's layout params and its index in
            // parent. With no parent, the child is bound while detached.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (parent != null) {
                parent.addView(child, index, params);
            }
            // From here the child, not the wrapper, is bound; the cast requires the child to be a
            // ViewGroup, while context still comes from the original view.
            viewGroup = (ViewGroup) child;
        }

        // Modifies the caller's clickViews list in place by appending the logo views; this
        // combined list is what bindContainer receives, and bindView's own creativeClickViews
        // argument is not used.
        clickViews.addAll(adLogoViews);
        return bindContainer(context, viewGroup, clickViews, removeView, interactionListener);
    }

    /**
     * Binds the record into viewGroup as given, without the wrapper check done in bindView.
     */
    public View bindContainer(Context context,
                              ViewGroup viewGroup,
                              List<View> creativeClickViews,
                              View removeView,
                              IMaterialInteractionListener interactionListener) {

        // The adapter is installed before the record is bound, so ContainerAdListener finds it
        // through getInteractionListener.
        setInteractionListener(new EmbeddedInteractionAdapter(this, interactionListener));

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        NativeAdListener listener = new ContainerAdListener();
        // The record's returned view is cast to ViewGroup and kept in container before the
        // trailing image is removed.
        ViewGroup container = (ViewGroup) adData.bindView(viewGroup, null, lp, creativeClickViews, removeView, listener);
        this.container = container;
        removeTrailingImage(container);
        return container;
    }

    /**
     * Inspects only the first child of the bound view: when it is a NativeAdContainer whose last
     * child is an ImageView, that ImageView is removed. An exception, such as a ClassCastException
     * when the first child is not a ViewGroup, is printed and swallowed, leaving the view as
     * bound.
     */
    private void removeTrailingImage(ViewGroup view) {
        try {
            ViewGroup contentFrameLayout = (ViewGroup) view.getChildAt(0);
            if (contentFrameLayout instanceof NativeAdContainer){
                int childCount = contentFrameLayout.getChildCount();
                if (childCount > 0) {
                    View child = contentFrameLayout.getChildAt(childCount - 1);
                    if (child instanceof ImageView ){
                        //移除广告给的底层图
                        contentFrameLayout.removeView(child);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Declared as an inner class so it can reach the enclosing material's exposure count,
     * interaction listener, download listeners and record.
     */
    public class ContainerAdListener implements NativeAdListener {

        @Override
        public void onADExposed() {
            // Here the exposure count rises when the client reports exposure, not at bind time.
            increaseExposedCount();
            IInteractionCallback callback = getInteractionListener();
            if (callback != null) {
                callback.onAdShow();
            }
        }

        @Override
        public void onADClicked() {
            // Clicks go to the same adapter and are dropped when none is installed.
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
            for (HashWeakReference<DownloadListener> listenerRef : downloadListeners) {
                // Weak references whose target has been collected are skipped, not removed from
                // the set.
                DownloadListener listener = listenerRef.get();
                if (listener == null) {
                    continue;
                }
                // The app status is read from the record again for each live listener in the loop.
                int downloadStatus = getAdData(ContainerNativeMaterial.this).getAppStatus();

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
                    int progress = getAdData(ContainerNativeMaterial.this).getProgress();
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
