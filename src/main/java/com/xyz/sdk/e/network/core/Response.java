/*
 * Holds either a parsed body with its headers or a NetworkError, never both, since only the two
 * factories can build one; Callback receives the finished response on success or on failure.
 */
package com.xyz.sdk.e.network.core;

import com.xyz.sdk.e.network.error.NetworkError;

import java.util.Map;

public class Response<T> {
    public final T body;
    public final Map<String, String> headers;
    public final NetworkError error;

    private Response(T body, Map<String, String> headers, NetworkError error) {
        this.body = body;
        this.headers = headers;
        this.error = error;
    }

    public static <T> Response<T> create(T body, Map<String, String> headers) {
        return new Response<>(body, headers, null);
    }

    public static <T> Response<T> create(NetworkError error) {
        return new Response<>(null, null, error);
    }

    /**
     * Success depends only on error, so a successful response may still hold a null body.
     */
    public boolean isSuccess() {
        return error == null;
    }

    public interface Callback<T> {
        void onResponse(Response<T> response);

        void onErrorResponse(Response<T> response);
    }
}
