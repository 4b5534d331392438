// Stand-in for the Klevin ad SDK: a native (image) ad. load delivers the asked number of ads on
// the main thread (or refuses, see KlevinManager.refusal); its ad view is a plain view; once its
// views are registered it reports itself shown.
package com.tencent.klevin.ads.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tencent.klevin.KlevinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves no real creative: media mode, view size and texts are fixed values and the ad view is an
 * empty View, where the real SDK fills these from the served ad.
 */
public class NativeAd {
    private final long posId;
    private View adView;

    NativeAd(long posId) {
        this.posId = posId;
    }

    public static void load(final NativeAdRequest request, final NativeAdLoadListener listener) {
        final String refusal = KlevinManager.refusal(request.posId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (refusal != null) {
                    listener.onAdLoadError(1001, refusal);
                    return;
                }
                List<NativeAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, request.adCount); i++) {
                    ads.add(new NativeAd(request.posId));
                }
                listener.onAdLoaded(ads);
            }
        });
    }

    /** 1001: image. */
    public int getMediaMode() {
        return 1001;
    }

    public View getAdView() {
        if (adView == null) {
            adView = new View(KlevinManager.context());
        }
        return adView;
    }

    public int getAdViewWidth() {
        return 1280;
    }

    public int getAdViewHeight() {
        return 720;
    }

    public String getTitle() {
        return "Klevin ad " + posId;
    }

    public String getDescription() {
        return "Klevin ad description";
    }

    public String getIcon() {
        return "";
    }

    public String getDownloadButtonLabel() {
        return "Open";
    }

    public void registerAdInteractionViews(Activity activity, List<View> clickViews, final AdInteractionListener listener) {
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick(NativeAd.this, v);
                    }
                });
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(NativeAd.this);
            }
        });
    }

    /**
     * Empty here, so no download callback is ever made, unlike the real SDK, which reports
     * download progress for app ads.
     */
    public void setDownloadListener(AppDownloadListener listener) {
    }

    public void setVideoAdListener(VideoAdListener listener) {
    }

    public interface NativeAdLoadListener {
        void onAdLoaded(List<NativeAd> ads);

        void onAdLoadError(int code, String message);
    }

    public interface AdInteractionListener {
        void onAdClick(NativeAd ad, View view);

        void onAdShow(NativeAd ad);

        void onAdError(NativeAd ad, int code, String message);
    }

    public interface VideoAdListener {
        void onVideoCached(NativeAd ad);

        void onVideoLoad(NativeAd ad);

        void onVideoStartPlay(NativeAd ad);

        void onVideoPaused(NativeAd ad);

        void onVideoComplete(NativeAd ad);

        void onVideoError(int what, int extra);

        void onProgressUpdate(long current, long total);
    }
}
