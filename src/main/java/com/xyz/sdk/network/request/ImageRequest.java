/*
 * Request that decodes the response bytes into a Drawable, limited to a maximum width and height
 * and using the given scale type and bitmap config. Decoding runs in convert under a lock shared
 * by every ImageRequest. The result reaches the callback through deliverSuccess unless cancel has
 * cleared the listener first. Requests run at low priority, are marked not to be cached, and use
 * the retry policy set in the constructor.
 */
package com.xyz.sdk.network.request;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import com.xyz.sdk.e.network.error.NetworkError;
import com.xyz.sdk.e.network.core.DefaultRetryPolicy;
import com.xyz.sdk.e.network.core.NetworkResponse;
import com.xyz.sdk.e.network.core.Request;
import com.xyz.sdk.e.network.core.Response;
import com.xyz.sdk.e.network.core.VolleyLog;
import com.xyz.sdk.e.network.util.HttpHeaderParser;
import com.xyz.sdk.e.network.image.ImageDecoder;

public class ImageRequest extends Request<Drawable> {

    /**
     * Static, so only one image decode runs at a time across all instances.
     */
    public static final Object DECODE_LOCK = new Object();
    /**
     * Guards mListener between cancel and delivery, which may happen on different threads.
     */
    public final Object mLock = new Object();
    public final int mMaxWidth;
    public final int mMaxHeight;
    public final ImageView.ScaleType mScaleType;
    public final Bitmap.Config mDecodeConfig;
    @SuppressWarnings("FieldCanBeLocal")
    @GuardedBy("mLock")
    @Nullable
    public Response.Callback<Drawable> mListener;

    public ImageRequest(String url, Response.Callback<Drawable> listener,
                        int maxWidth, int maxHeight,
                        ImageView.ScaleType scaleType, Bitmap.Config decodeConfig) {
        super(0, url, listener);
        setRetryPolicy(new DefaultRetryPolicy(1000, 2, 2f));
        mListener = listener;
        mDecodeConfig = decodeConfig;
        mMaxWidth = maxWidth;
        mMaxHeight = maxHeight;
        mScaleType = scaleType;
        setShouldCache(false);
    }

    @Override
    public void cancel() {
        super.cancel();
        // Clearing the listener under the lock means a response that arrives after cancel is
        // dropped in deliverSuccess.
        synchronized (mLock) {
            mListener = null;
        }
    }

    @Override
    public Priority getPriority() {
        return Priority.LOW;
    }

    private Drawable decodeImage(NetworkResponse response) {
        return ImageDecoder.decode(
                response.data,
                mMaxWidth,
                mMaxHeight,
                mScaleType,
                mDecodeConfig);
    }

    @Override
    public void deliverSuccess(final Response<Drawable> response) {
        Response.Callback<Drawable> listener;
        synchronized (mLock) {
            // The listener is read under the lock but called outside it, so the callback never
            // runs while holding mLock.
            listener = mListener;
        }
        if (listener == null) {
            return;
        }
        listener.onResponse(response);
    }

    @Override
    public Response<Drawable> convert(NetworkResponse response) {
        // Serialize all decodes on a global lock.
        synchronized (DECODE_LOCK) {
            try {
                Drawable drawable = decodeImage(response);
                // A null decode result becomes a NetworkError response rather than a success with
                // no drawable.
                if (null != drawable) {
                    return Response.create(drawable, HttpHeaderParser.parseCacheHeaders(response));
                } else {
                    return Response.create(new NetworkError(response));
                }
            } catch (OutOfMemoryError e) {
                // Out of memory during decoding is logged with the byte count and URL, then
                // returned as an error response instead of being thrown.
                VolleyLog.w(
                        "Caught OOM for %d byte image, url=%s",
                        response.data.length,
                        getUrl());
                return Response.create(new NetworkError(e));
            }
        }
    }

}
