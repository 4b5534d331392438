// Stand-in for the Umeng union ad SDK: a native (image) ad. Binding it to its layout reports it
// exposed on the main thread; a click on a clickable view reports a click.
package com.umeng.union;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.umeng.union.api.UMUnionApi;
import com.umeng.union.widget.UMNativeLayout;
import com.umeng.union.widget.UMVideoView;

import java.util.List;

/**
 * Imitates a native image ad: title, content, URLs and price are fixed values and the close
 * listener, video view and mute are ignored, whereas the real SDK's ad carries what its server
 * delivered.
 */
public class UMNativeAD {
    private UMUnionApi.AdEventListener eventListener;

    public String getTitle() {
        return "Umeng ad";
    }

    public String getContent() {
        return "Umeng ad content";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public int getPrice() {
        return 100;
    }

    public boolean isVideo() {
        return false;
    }

    public VideoPlayer getVideoPlayer() {
        return new VideoPlayer();
    }

    public void setAdEventListener(UMUnionApi.AdEventListener listener) {
        eventListener = listener;
    }

    public void setAdCloseListener(UMUnionApi.AdCloseListener listener) {
    }

    public void bindView(Context context, UMNativeLayout layout, List<View> clickViews) {
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (eventListener != null) {
                            eventListener.onClicked(v);
                        }
                    }
                });
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) {
                    eventListener.onExposed();
                }
            }
        });
    }

    public void bindVideoView(UMVideoView videoView) {
    }

    public void destroy() {
        eventListener = null;
    }

    public static class VideoPlayer {
        public void setMute(boolean mute) {
        }
    }
}
