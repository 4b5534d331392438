// Stand-in for the Hezan SDK's helper facade (see com.hezan.sdk.XMAdManager): images are
// decoded from the URL's stream on a worker thread and handed to the callback on the main thread.
package com.hezan.sdk.core;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.xyz.sdk.e.common.IImageLoader;

import java.io.InputStream;
import java.net.URL;

public class XMFacade {
    private static final XMFacade INSTANCE = new XMFacade();

    public static XMFacade getInstance() {
        return INSTANCE;
    }

    public void loadImage(final Context context, final String url, final IImageLoader.Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) {
                        throw new java.io.IOException("not an image: " + url);
                    }
                    final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                    main.post(() -> callback.onResourceReady(drawable));
                } catch (final Exception e) {
                    main.post(() -> callback.onException(e));
                }
            }
        }).start();
    }
}
