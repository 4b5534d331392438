package com.xyz.sdk.e.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface IImageLoader {

    /**
     * Shows placeholderRes (when not 0) and then the image at url in imageView.
     */
    void loadImage(Context context, ImageView imageView, String url, int placeholderRes, int width, int height);

    interface Callback {
        void onResourceReady(Drawable drawable);

        void onException(Exception e);
    }
}
