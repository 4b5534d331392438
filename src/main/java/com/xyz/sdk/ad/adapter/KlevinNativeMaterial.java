/*
 * Adapts one SDK native ad to the embedded-material contract used by mediation. Text comes from
 * the ad's title and description, and the media view hosts the ad's own view. bindView registers
 * the click views with the SDK, relays click and show events to the interaction callback, and
 * attaches a download listener that updates this material. getMaterialType maps the SDK media mode
 * to a material type, which the loader uses to discard unsupported ads.
 */
package com.xyz.sdk.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.klevin.ads.ad.AppDownloadListener;
import com.tencent.klevin.ads.ad.NativeAd;
import com.xyz.sdk.core.FJMediaView;
import com.xyz.sdk.core.MediaBindParams;
import com.xyz.sdk.core.MediaViewOptions;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.AbstractEmbeddedMaterial;
import com.xyz.sdk.mediation.source.Image;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.ArrayList;
import java.util.List;

public class KlevinNativeMaterial extends AbstractEmbeddedMaterial {

    public NativeAd nativeAd;

    public KlevinNativeMaterial(NativeAd nativeAd) {
        super(NativeAdConverter.fromNativeAd(nativeAd));
        this.nativeAd = nativeAd;
    }

    @Override
    public void bindMediaView(FJMediaView mediaView, MediaBindParams params, final MediaViewOptions options) {
        // 1002: Klevin video media mode
        if (1002 == nativeAd.getMediaMode()) {
            // The video listener is attached even when mediaView is null, and each options
            // callback is skipped when options is null.
            nativeAd.setVideoAdListener(new NativeAd.VideoAdListener() {

                @Override
                public void onVideoCached(NativeAd nativeAd) {
                    if (options != null) {
                        options.onVideoCached();
                    }
                }

                @Override
                public void onVideoStartPlay(NativeAd nativeAd) {
                    if (options != null) {
                        options.onVideoStart();
                    }
                }

                @Override
                public void onVideoPaused(NativeAd nativeAd) {
                    if (options != null) {
                        options.onVideoPause();
                    }
                }

                @Override
                public void onVideoComplete(NativeAd nativeAd) {
                    if (options != null) {
                        options.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoError(int i, int i1) {
                    if (options != null) {
                        options.onVideoError();
                    }
                }

                @Override
                public void onVideoLoad(NativeAd nativeAd) {
                    if (options != null) {
                        options.onVideoReady();
                    }
                }

                @Override
                public void onProgressUpdate(long l, long l1) {

                }
            });
        }
        if (mediaView == null) {
            return;
        }
        View view = nativeAd.getAdView();
        // Android allows a view only one parent, so the ad view is detached from any previous
        // container before being added here. Without this step, rebinding to a new media view
        // would throw.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Clearing the media view first leaves the ad view as its only child, sized to full width
        // with wrapped height.
        mediaView.removeAllViews();
        mediaView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View bindView(View nativeContainer, final List<View> clickViews, List<View> creativeViews,
                         List<View> descViews, View logoLayout, final IMaterialInteractionListener listener) {
        Context context = nativeContainer.getContext();
        Activity activity = null;
        // Registration needs an Activity. With any other context, the container is returned
        // unchanged and no listeners, exposure count or download tracking are set up.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity == null) {
            return nativeContainer;
        }
        setInteractionListener(new EmbeddedInteractionAdapter(this, listener));
        // The exposure count rises here at bind time and again in every onAdShow callback below.
        increaseExposedCount();
        // The caller's clickViews list is modified in place: the ad view and every desc view are
        // appended before the list goes to the SDK, so the caller sees these extra entries
        // afterwards.
        clickViews.add(getSpecialLargeImageView());
        clickViews.addAll(descViews);
        nativeAd.registerAdInteractionViews(activity, clickViews, new NativeAd.AdInteractionListener() {


            @Override
            public void onAdClick(NativeAd nativeAd, View view) {
                IInteractionCallback callback = getInteractionListener();
                if (callback != null) {
                    callback.onAdClick();
                }
            }

            @Override
            public void onAdShow(NativeAd nativeAd) {
                increaseExposedCount();
                IInteractionCallback callback = getInteractionListener();
                if (callback != null) {
                    callback.onAdShow();
                }
            }

            @Override
            public void onAdError(NativeAd nativeAd, int i, String s) {

            }
        });
        // Download progress reported by the SDK is recorded on this material and forwarded to its
        // download listeners.
        AppDownloadListener downloadListener = KlevinDownloadListenerAdapter.createDownloadListener(this);
        nativeAd.setDownloadListener(downloadListener);
        return nativeContainer;
    }

    @Override
    public String getDesc() {
        String title = nativeAd.getTitle();
        String desc = nativeAd.getDescription();
        // getDesc and getTitle both read the same two SDK strings and let IStringUtils choose
        // between them, so neither value is tied to a single SDK field.
        return CM.use(IStringUtils.class).shorterString(title, desc);
    }

    @Override
    public List<Image> getImageList() {
        List<Image> list = new ArrayList<>();
        // Returns a single Image with an empty url and the ad view's width and height; the picture
        // itself is shown through the ad view rather than through a url.
        list.add(new Image("", nativeAd.getAdViewWidth(), nativeAd.getAdViewHeight()));
        return list;
    }

    @Override
    public int getMaterialType() {
        // Mode 1002 maps to 5 and 1001 maps to 3. Any other mode gives -1, which
        // KlevinNativeLoader uses to drop the ad.
        int mediaMode = nativeAd.getMediaMode();
        if (1002 == mediaMode) {
            return 5;
        }
        if (1001 == mediaMode) {
            return 3;
        }
        return -1;
    }

    @Override
    public View getSpecialLargeImageView() {
        return nativeAd.getAdView();
    }

    @Override
    public String getTitle() {
        String title = nativeAd.getTitle();
        String desc = nativeAd.getDescription();
        return CM.use(IStringUtils.class).longerString(title, desc);
    }

    @Override
    public boolean isDownload() {
        // Whether the ad is a download is judged from a non-empty download button label, not from
        // a url.
        String url = nativeAd.getDownloadButtonLabel();
        return !TextUtils.isEmpty(url);
    }

    @Override
    public void loadLabel(ImageView labelView, int theme) {
        if (labelView != null) {
            labelView.setVisibility(View.VISIBLE);
            // Theme 1 selects the round label drawable; every other theme uses the plain one.
            labelView.setImageResource(1 == theme ? R.drawable.xm_label_yky_plus_round : R.drawable.xm_label_yky_plus);
        }
    }

    @Override
    public String getPlatform() {
        return "ykysdk";
    }

    @Override
    public String getSource() {
        return "游可赢";
    }

    @Override
    public String getECPMLevel() {
        return "";
    }
}
