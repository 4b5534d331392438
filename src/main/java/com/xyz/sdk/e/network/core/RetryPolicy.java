package com.xyz.sdk.e.network.core;

import com.xyz.sdk.e.network.error.NetworkError;

public interface RetryPolicy {

    int getTimeoutMs();

    /**
     * Prepares the next attempt, or throws the error when no attempt is left.
     */
    void retry(NetworkError error) throws NetworkError;
}
