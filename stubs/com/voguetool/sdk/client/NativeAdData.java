// Stand-in for the juhe (voguetool) ad SDK: a native ad of a code id (its texts name it), either
// a video ad (its video caches at once and plays in a plain view put into the media view) or an
// image ad. Binding wraps the app's view in a container that takes the view's place, reports
// exposure once on screen and a click on each click view.
package com.voguetool.sdk.client;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.voguetool.sdk.client.media.MediaAdView;
import com.voguetool.sdk.client.media.NativeAdMediaListener;

import java.util.Collections;
import java.util.List;

public class NativeAdData {
    private final String codeId;
    private final boolean video;

    NativeAdData(String codeId, boolean video) {
        this.codeId = codeId;
        this.video = video;
    }

    public String getTitle() {
        return "Juhe ad " + codeId;
    }

    public String getDesc() {
        return "Juhe ad " + codeId + " description";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public List<String> getImageList() {
        return Collections.singletonList(getImageUrl());
    }

    public String getECPMLevel() {
        return "100";
    }

    public boolean isAppAd() {
        return false;
    }

    public boolean isVideoAd() {
        return video;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    /** The media (image or video) is there at once. */
    public void load(final AdLoadListener listener) {
        AdRequest.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadCompleted();
            }
        });
    }

    public void attach(Activity activity) {
    }

    public void attach(Dialog dialog) {
    }

    public ViewGroup bindView(View view, Object unused, FrameLayout.LayoutParams lp, List<View> clickViews, View closeView,
                              final NativeAdListener listener) {
        FrameLayout container = new FrameLayout(view.getContext());
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onADExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        if (view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            parent.removeView(view);
            parent.addView(container, index, params);
        }
        container.addView(view);
        for (View clickView : clickViews) {
            if (clickView != null) {
                clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
            }
        }
        return container;
    }

    public void bindMediaView(MediaAdView mediaView, VideoSettings settings, NativeAdMediaListener listener) {
        if (video) {
            mediaView.removeAllViews();
            mediaView.addView(new View(mediaView.getContext()));
        }
    }

    public void resume() {
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }

    public void stopVideo() {
    }
}
