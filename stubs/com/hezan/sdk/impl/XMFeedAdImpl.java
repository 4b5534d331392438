// Stand-in for the Hezan SDK's one ad implementation behind feed, banner and interstitial ads
// (see com.hezan.sdk.XMAdManager). Bound and banner views report the show once on a window (at
// once if already there, else when attached) and clicks on the views given; an interstitial shows
// and closes on the main thread.
package com.hezan.sdk.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.hezan.sdk.XMBannerAd;
import com.hezan.sdk.XMFeedAd;
import com.hezan.sdk.XMImage;
import com.hezan.sdk.XMInterstitialAd;
import com.hezan.sdk.core.AbsAdvEntity;
import com.hezan.sdk.interfaces.XMAppDownloadListener;
import com.hezan.sdk.view.XMContainer;

import java.util.List;

public class XMFeedAdImpl extends XMBannerAd implements XMInterstitialAd, XMFeedAd {
    private final Context context;
    private final AbsAdvEntity entity;
    private AdInteractionListener feedListener;

    public XMFeedAdImpl(Context context, AbsAdvEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    public AbsAdvEntity getAdvEntity() { return entity; }
    @Override public String getTitle() { return entity.getTitle(); }
    @Override public String getDesc() { return entity.getDesc(); }
    @Override public String getSource() { return null; }
    @Override public String getLabelUrl() { return entity.getCornermark(); }
    @Override public String getECPMLevel() { return null; }
    @Override public List<XMImage> getImageList() { return entity.getImageList(); }
    @Override public int getImageMode() { return entity.getImageMode(); }
    public String getVideoUrl() { return entity.getVideoUrl(); }
    @Override public boolean isDownload() { return entity.isDownload(); }
    @Override public boolean isExpired() { return false; }
    @Override public void onPicked() { }
    @Override public void onAbandon(int reason) { }
    @Override public void pause() { }
    @Override public void resume() { }
    @Override public void setDownloadListener(XMAppDownloadListener listener) { }

    @Override
    public View getView(Context context) {
        return new XMContainer(context);
    }

    @Override
    public View getAdView() {
        View view = new XMContainer(context);
        view.setOnClickListener(v -> {
            if (bannerListener != null) {
                bannerListener.onAdClicked();
            }
        });
        onAttached(view, () -> {
            if (bannerListener != null) {
                bannerListener.onAdShow();
            }
        });
        return view;
    }

    @Override
    public View bindView(View view, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        this.feedListener = listener;
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(c -> listener.onAdClicked(c, this));
            }
        }
        if (creativeViews != null) {
            for (View v : creativeViews) {
                v.setOnClickListener(c -> listener.onAdCreativeClick(c, this));
            }
        }
        onAttached(view, () -> handleShow(view.getWidth(), view.getHeight()));
        return view;
    }

    /** The show of a bound feed ad. */
    public void handleShow(int width, int height) {
        if (feedListener != null) {
            feedListener.onAdShow(this);
        }
    }

    /** A click of a bound feed ad made by the app itself. */
    public void handleClick(boolean voice) {
        if (feedListener != null) {
            feedListener.onAdClicked(null, this);
        }
    }

    @Override
    public void show(Activity activity, final InterstitialListener listener) {
        // The interstitial closes right after it opens, with no user action, unlike a real
        // interstitial, which stays on screen until the user dismisses it.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShow();
            listener.onAdClose();
        });
    }

    private static void onAttached(View view, final Runnable action) {
        if (view.isAttachedToWindow()) {
            action.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
