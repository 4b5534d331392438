package com.xyz.sdk.e.network.core;

import com.xyz.sdk.e.network.error.NetworkError;

/**
 * Retries up to maxRetries times; each retry grows the timeout by timeout * backoff.
 */
public class DefaultRetryPolicy implements RetryPolicy {
    public static final int DEFAULT_TIMEOUT_MS = 2500;
    public static final int DEFAULT_MAX_RETRIES = 1;
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    private int currentTimeoutMs;
    private int currentRetryCount;
    private final int maxRetries;
    private final float backoffMultiplier;

    public DefaultRetryPolicy() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    public DefaultRetryPolicy(int initialTimeoutMs, int maxRetries, float backoffMultiplier) {
        this.currentTimeoutMs = initialTimeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    public int getTimeout() {
        return currentTimeoutMs;
    }

    /**
     * What the queue reads; by default the same as getTimeout, so a subclass may override either.
     */
    @Override
    public int getTimeoutMs() {
        return getTimeout();
    }

    @Override
    public void retry(NetworkError error) throws NetworkError {
        currentRetryCount++;
        currentTimeoutMs += (int) (currentTimeoutMs * backoffMultiplier);
        if (currentRetryCount > maxRetries) {
            throw error;
        }
    }
}
