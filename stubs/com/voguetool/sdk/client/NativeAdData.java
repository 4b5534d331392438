// Stand-in for the juhe (voguetool) ad SDK: a native (image) ad. Binding wraps the app's view in
// a container that reports exposure once on screen and a click on each click view.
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
    public String getTitle() {
        return "Juhe ad";
    }

    public String getDesc() {
        return "Juhe ad description";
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
        return false;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    /** The media of an image ad is there at once. */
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
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onADExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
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
