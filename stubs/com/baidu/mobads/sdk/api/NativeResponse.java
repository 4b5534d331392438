// Stand-in for the Baidu SDK's native (feed) ad (see AdView): an ad with one main picture (sizes
// only; the stand-in serves no image files) or a video, and the style that content renders in;
// a registered view reports its exposure once on a window (at once if already there) and its
// clicks.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeResponse {
    // The styles the stand-in answers: one large picture, one small picture, a video.
    static final int STYLE_LARGE_PICTURE = 28;
    static final int STYLE_SMALL_PICTURE = 33;
    static final int STYLE_VIDEO = 37;

    private final boolean video;
    private final int picWidth;
    private final int picHeight;
    private AdInteractionListener listener;

    NativeResponse(boolean video, int picWidth, int picHeight) {
        this.video = video;
        this.picWidth = picWidth;
        this.picHeight = picHeight;
    }

    public static class MaterialType {
        public static final int NORMAL = 0;
        public static final int VIDEO = 1;
    }

    public interface AdInteractionListener {
        void onADExposed();
        void onADExposureFailed(int code);
        void onADStatusChanged();
        void onAdClick();
        void onAdUnionClick();
    }

    public int getMaterialType() { return video ? MaterialType.VIDEO : MaterialType.NORMAL; }

    public int getStyleType() {
        if (video) {
            return STYLE_VIDEO;
        }
        return picWidth > picHeight ? STYLE_LARGE_PICTURE : STYLE_SMALL_PICTURE;
    }

    public String getTitle() { return null; }
    public String getDesc() { return null; }
    public String getIconUrl() { return null; }
    public String getImageUrl() { return video ? null : ""; }
    public int getMainPicWidth() { return picWidth; }
    public int getMainPicHeight() { return picHeight; }
    public List<String> getMultiPicUrls() { return new ArrayList<>(); }
    public String getVideoUrl() { return null; }
    public String getAppPackage() { return null; }
    public String getBrandName() { return null; }
    public boolean isNeedDownloadApp() { return false; }
    public int getDownloadStatus() { return -1; }
    public String getECPMLevel() { return null; }
    public void biddingSuccess(String secondPrice) { }
    public void biddingFail(String reason) { }

    public void registerViewForInteraction(View view, AdInteractionListener listener) {
        this.listener = listener;
        view.setOnClickListener(v -> handleClick(v));
        if (view.isAttachedToWindow()) {
            listener.onADExposed();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onADExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void handleClick(View view) {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void handleClick(View view, boolean fromUser) {
        handleClick(view);
    }
}
