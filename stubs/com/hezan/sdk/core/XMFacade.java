// Stand-in for the Hezan SDK's helper facade (see com.hezan.sdk.XMAdManager): images are loaded
// through the project's own network queue and handed to the callback on the main thread.
package com.hezan.sdk.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.xyz.sdk.e.common.IImageLoader;
import com.xyz.sdk.e.network.core.RequestQueue;
import com.xyz.sdk.e.network.core.Response;
import com.xyz.sdk.network.request.ImageRequest;

public class XMFacade {
    private static final XMFacade INSTANCE = new XMFacade();

    public static XMFacade getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, String url, final IImageLoader.Callback callback) {
        RequestQueue.getInstance(context).enqueue(new ImageRequest(url, new Response.Callback<Drawable>() {
            @Override
            public void onResponse(Response<Drawable> response) {
                callback.onResourceReady(response.body);
            }

            @Override
            public void onErrorResponse(Response<Drawable> response) {
                callback.onException(response.error);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565));
    }
}
