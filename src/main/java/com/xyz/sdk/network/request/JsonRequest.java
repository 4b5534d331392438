/*
 * Base class for requests with a JSON text body: the body string is sent as UTF-8 bytes with a
 * JSON content type, and subclasses supply convert to parse the reply. cancel clears the listener
 * under mLock, and deliverSuccess reads it under the same lock, so a reply delivered after cancel
 * is dropped.
 */
package com.xyz.sdk.network.request;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import com.xyz.sdk.e.network.core.NetworkResponse;
import com.xyz.sdk.e.network.core.Request;
import com.xyz.sdk.e.network.core.Response;
import com.xyz.sdk.e.network.core.VolleyLog;

import java.io.UnsupportedEncodingException;

public abstract class JsonRequest<T> extends Request<T> {

    /**
     * Formats to "application/json; charset=utf-8".
     */
    public static final String JSON_CONTENT_TYPE =
            String.format("application/json; charset=%s", "utf-8");
    public final Object mLock = new Object();
    /**
     * Null means the request has no body, and getBody then returns null.
     */
    @Nullable
    public final String mRequestBody;
    @GuardedBy("mLock")
    @Nullable
    public Response.Callback<T> mListener;

    public JsonRequest(int method, String url, @Nullable String requestBody,
                       @Nullable Response.Callback<T> listener) {
        super(method, url, listener);
        mListener = listener;
        mRequestBody = requestBody;
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (mLock) {
            mListener = null;
        }
    }

    @Override
    public void deliverSuccess(Response<T> response) {
        Response.Callback<T> listener;
        // Read under the lock but called outside it, so the callback never holds mLock.
        synchronized (mLock) {
            listener = mListener;
        }
        if (listener == null) {
            return;
        }
        listener.onResponse(response);
    }

    @Override
    public String getBodyContentType() {
        return JSON_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() {
        try {
            // UTF-8 is supported on every Java platform, so the catch below should not run; if it
            // does, the error is logged and no body is sent.
            return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.e("Unsupported Encoding while trying to get the bytes of %s using %s",
                    mRequestBody, "utf-8");
            return null;
        }
    }

    /**
     * @deprecated Use {@link #getBody()}.
     */
    @Override
    @Deprecated
    public byte[] getPostBody() {
        // The older POST hook returns the same bytes as getBody.
        return getBody();
    }

    @Override
    public abstract Response<T> convert(NetworkResponse response);
}
