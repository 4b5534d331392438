// Stand-in for the Sigmob ad SDK (com.sigmob.windad), an ad service that can't be had here:
// one native ad (image pattern, empty texts). Binding it counts an exposure and turns clicks
// on the click views into onADClicked.
package com.sigmob.windad.natives;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NativeADData {

    public String getTitle() {
        return "";
    }

    public String getDesc() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public int getAdPatternType() {
        return 1;
    }

    public void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews,
                                       Object disLikeView, final NativeADEventListener listener) {
        for (View v : clickViews) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onADClicked();
                }
            });
        }
        listener.onADExposed();
    }

    public void bindImageViews(Context context, ArrayList<ImageView> imageViews, int defaultImageRes) {
    }

    public void bindMediaView(Context context, ViewGroup mediaLayout, Object listener) {
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }
}
