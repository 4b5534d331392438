/*
 * Network failure that carries the HTTP response when there was one; for status 404 the message is
 * "HTTP 404", and a null response leaves it null.
 */
package com.xyz.sdk.e.network.error;

import com.xyz.sdk.e.network.core.NetworkResponse;

public class NetworkError extends Exception {
    public final NetworkResponse networkResponse;

    public NetworkError(NetworkResponse response) {
        super(response == null ? null : "HTTP " + response.statusCode);
        networkResponse = response;
    }

    public NetworkError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
