/*
 * enqueue hands a request to a pool of four threads. The worker loop calls perform and converts a
 * 2xx reply; on any other status or an IOException, it asks the request's RetryPolicy whether to
 * try again. The outcome is posted to the main looper, where a request cancelled in the meantime
 * gets no callback. A single lazily built instance serves the whole process.
 */
package com.xyz.sdk.e.network.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xyz.sdk.e.components.thread.NamedThreadFactory;
import com.xyz.sdk.e.network.error.NetworkError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests on a small pool over HttpURLConnection, retries them as their RetryPolicy allows
 * and delivers the result on the main thread.
 */
public class RequestQueue {
    private static RequestQueue instance;

    /**
     * Four threads cap the number of concurrent connections; further requests wait in the
     * executor's unbounded queue.
     */
    private final ExecutorService executor =
            Executors.newFixedThreadPool(4, new NamedThreadFactory("xyz-network", true));
    /**
     * Bound to the main looper so callbacks can touch views directly.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Created lazily under the class lock; the context argument is neither stored nor read.
     */
    public static synchronized RequestQueue getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueue();
        }
        return instance;
    }

    public <T> Request<T> enqueue(final Request<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                execute(request);
            }
        });
        // The request is returned at once so the caller can cancel it later.
        return request;
    }

    private <T> void execute(final Request<T> request) {
        Response<T> response;
        while (true) {
            // Checked before each attempt, so a cancel between retries stops any further network
            // calls.
            if (request.isCanceled()) {
                return;
            }
            NetworkError error;
            try {
                NetworkResponse networkResponse = perform(request);
                // Only 2xx counts as success; 3xx responses that were not followed, 4xx and 5xx
                // all become a NetworkError and go through the retry policy.
                if (networkResponse.statusCode >= 200 && networkResponse.statusCode < 300) {
                    response = request.convert(networkResponse);
                    break;
                }
                error = new NetworkError(networkResponse);
            } catch (IOException e) {
                // Timeouts and connection failures arrive as IOException and are retried the same
                // way as bad statuses.
                error = new NetworkError(e);
            } catch (RuntimeException e) {
                // A RuntimeException, such as one thrown by convert or getBody, ends the loop at
                // once with no retry.
                response = Response.create(new NetworkError(e));
                break;
            }
            try {
                // retry either returns, and the loop tries again, or throws the final error. With
                // the DefaultRetryPolicy defaults (2500 ms, one retry, multiplier 1), the second
                // attempt uses 5000 ms and a second failure ends the request.
                request.getRetryPolicy().retry(error);
            } catch (NetworkError last) {
                response = Response.create(last);
                break;
            }
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final Response<T> result = response;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the main thread, so a cancel that arrives after the network
                // work still suppresses delivery.
                if (request.isCanceled()) {
                    return;
                }
                if (result.isSuccess()) {
                    request.deliverSuccess(result);
                } else {
                    request.deliverError(result);
                }
            }
        });
    }

    private NetworkResponse perform(Request<?> request) throws IOException {
        String url = request.getUrl();
        byte[] body = null;
        if (request.getMethod() == Request.GET) {
            String query = Request.encodeParams(request.getParams());
            if (query != null) {
                url += (url.contains("?") ? "&" : "?") + query;
            }
        } else {
            // Any method other than GET is sent as POST, with getBody as the form data.
            body = request.getBody();
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The timeout is read on each attempt, so a policy that grew it after a failure
            // applies to the next try; the same value bounds both connecting and reading.
            int timeout = request.getRetryPolicy().getTimeoutMs();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setUseCaches(false);
            conn.setRequestMethod(request.getMethod() == Request.GET ? "GET" : "POST");
            if (request.getMethod() != Request.GET) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", request.getBodyContentType());
                // The output stream is opened even with a null body, which sends an empty POST.
                OutputStream out = conn.getOutputStream();
                if (body != null) {
                    out.write(body);
                }
                out.close();
            }
            int status = conn.getResponseCode();
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                // The null key holds the status line and is skipped; a header with several values
                // keeps only the first.
                if (e.getKey() != null && !e.getValue().isEmpty()) {
                    headers.put(e.getKey(), e.getValue().get(0));
                }
            }
            // For status 400 and above, the body is on the error stream and getInputStream would
            // throw; getErrorStream may return null, hence the check below.
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    bytes.write(buf, 0, n);
                }
                in.close();
            }
            return new NetworkResponse(status, bytes.toByteArray(), headers);
        } finally {
            // disconnect runs even when reading throws, and the IOException still reaches execute,
            // which may retry.
            conn.disconnect();
        }
    }
}
