/*
 * Plain holder for a request's timeout, count and key, defaulting to 0, 0 and null; the setters
 * write the public fields directly without checks.
 */
package com.xyz.sdk.mediation.source;

public class RequestParams {
    public long timeout = 0;
    public int count = 0;
    public String key = null;

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public long getTimeout() {
        return timeout;
    }

    public String getKey() {
        return key;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
