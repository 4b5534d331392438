/*
 * Subclasses supply convert and, where needed, getParams; the base class holds the method, URL,
 * callback, retry policy and a cancel flag that is read across threads. RequestQueue turns
 * getParams into a query string for GET through encodeParams, and into a body through getBody for
 * any other method.
 */
package com.xyz.sdk.e.network.core;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One HTTP call: method 0 is GET (the params go into the query), 1 is POST (the params are the
 * form body). RequestQueue runs it and hands the converted response to deliverSuccess or
 * deliverError on the main thread.
 */
public abstract class Request<T> {
    public static final int GET = 0;
    public static final int POST = 1;

    public enum Priority {
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    private final int method;
    private final String url;
    private final Response.Callback<T> callback;
    /**
     * Each request gets its own policy object, because DefaultRetryPolicy counts retries and grows
     * its timeout as it goes; one shared instance would mix those counts between requests.
     */
    private RetryPolicy retryPolicy = new DefaultRetryPolicy();
    private boolean shouldCache = true;
    /**
     * Volatile because cancel may run on the main thread while a queue worker thread checks the
     * flag.
     */
    private volatile boolean canceled;

    public Request(int method, String url, Response.Callback<T> callback) {
        this.method = method;
        this.url = url;
        this.callback = callback;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public Priority getPriority() {
        return Priority.NORMAL;
    }

    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public Request<?> setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
        return this;
    }

    /**
     * Null by default, meaning no query string for GET and no body for POST.
     */
    public Map<String, String> getParams() {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    public byte[] getBody() {
        String form = encodeParams(getParams());
        try {
            // Every Java platform must support UTF-8, so the rethrow below is not expected to run.
            return form == null ? null : form.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    @Deprecated
    public byte[] getPostBody() {
        return getBody();
    }

    /**
     * Builds key=value pairs joined by &, URL-encoding each part; for example, {q: "a b", n: "1"}
     * becomes q=a+b&n=1, in the map's iteration order. A null or empty map yields null rather than
     * "".
     */
    public static String encodeParams(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Entries with a null key or value are dropped silently; if every entry is
                // dropped, the result is "" rather than null.
                if (e.getKey() == null || e.getValue() == null) {
                    continue;
                }
                // The separator goes before every pair except the first one written, so skipped
                // entries leave no stray &.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }

    /**
     * Runs on a queue worker thread for 2xx responses only; a RuntimeException thrown here ends
     * the request as an error, with no retry.
     */
    public abstract Response<T> convert(NetworkResponse response);

    /**
     * Called on the main thread by RequestQueue; with a null callback, both deliver methods do
     * nothing.
     */
    public void deliverSuccess(Response<T> response) {
        if (callback != null) {
            callback.onResponse(response);
        }
    }

    public void deliverError(Response<T> response) {
        if (callback != null) {
            callback.onErrorResponse(response);
        }
    }
}
