/*
 * Shows the placeholder at once, then fetches the image through the RequestQueue singleton and
 * swaps it in when the download succeeds. A failure leaves the placeholder in place.
 */
package com.xyz.sdk.e.components.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.xyz.sdk.e.common.IImageLoader;
import com.xyz.sdk.e.network.core.RequestQueue;
import com.xyz.sdk.e.network.core.Response;
import com.xyz.sdk.network.request.ImageRequest;

/**
 * Loads an image URL through the network queue and sets it on the view on the main thread.
 */
public class NetworkImageLoader implements IImageLoader {

    @Override
    public void loadImage(Context context, final ImageView imageView, String url, int placeholderRes, int width, int height) {
        if (imageView == null) {
            return;
        }
        // A placeholder of 0 means none, so the view keeps whatever it showed before.
        if (placeholderRes != 0) {
            imageView.setImageResource(placeholderRes);
        }
        // With no URL, only the placeholder is applied and no request is made.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The decode is sized to width and height with the view's scale type, using RGB_565, which
        // has no alpha channel and takes two bytes per pixel.
        RequestQueue.getInstance(context).enqueue(new ImageRequest(url, new Response.Callback<Drawable>() {
            @Override
            public void onResponse(Response<Drawable> response) {
                // RequestQueue posts this callback to the main thread, so setting the drawable on
                // the view here is allowed.
                imageView.setImageDrawable(response.body);
            }

            // Errors are ignored, so the view keeps the placeholder, if one was set.
            @Override
            public void onErrorResponse(Response<Drawable> response) {
            }
        }, width, height, imageView.getScaleType(), Bitmap.Config.RGB_565));
    }
}
