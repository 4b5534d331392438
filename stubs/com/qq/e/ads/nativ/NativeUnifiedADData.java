// Stand-in for the GDT ad SDK's self-render ad data: one video ad (pattern 2) with a title, a
// description, no cover image or icon; it is no app download, so it has no app details.
// preloadVideo caches at once; bindAdToView makes the click and creative views the ad's click
// and exposes the ad once on the main thread; bindMediaView puts a plain video surface into the
// media view and starts it.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.Collections;
import java.util.List;

public class NativeUnifiedADData {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String title;
    private final String desc;
    private final String imgUrl;
    private final String iconUrl;
    private NativeADEventListener eventListener;
    private boolean exposed;

    public NativeUnifiedADData(String title, String desc, String imgUrl, String iconUrl) {
        this.title = title;
        this.desc = desc;
        this.imgUrl = imgUrl;
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    /** 2: a video ad (its cover is the image below). */
    public int getAdPatternType() {
        return 2;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<String> getImgList() {
        return Collections.singletonList(imgUrl);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    public boolean isAppAd() {
        return false;
    }

    /** 0: not installed (no download ad). */
    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public void preloadVideo(VideoPreloadListener listener) {
        main.post(listener::onVideoCached);
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, Object layoutParams,
                             List<View> clickViews, List<View> creativeViews) {
        View.OnClickListener click = v -> {
            if (eventListener != null) {
                eventListener.onADClicked();
            }
        };
        for (List<View> views : java.util.Arrays.asList(clickViews, creativeViews)) {
            if (views != null) {
                for (View view : views) {
                    view.setOnClickListener(click);
                }
            }
        }
        main.post(() -> {
            if (!exposed && eventListener != null) {
                exposed = true;
                eventListener.onADExposed();
            }
        });
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        View surface = new View(mediaView.getContext());
        surface.setBackgroundColor(Color.rgb(0x8E, 0x24, 0xAA));
        mediaView.removeAllViews();
        mediaView.addView(surface);
        main.post(() -> {
            listener.onVideoLoaded(15);
            listener.onVideoStart();
        });
    }

    public void resume() {
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }

    public void stopVideo() {
    }

    /** No bid price: the level below gives the price. */
    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return "";
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }
}
