/*
 * Sends HTTP requests through one shared okhttp client and reports each outcome to an
 * XMRequestCallback. request() turns an XMRequestParams into a form POST or a GET with query
 * parameters, optionally replacing the params with ep's output. postWithGzip() sends a compressed
 * JSON body. Both hand the request to enqueue, which runs it asynchronously and optionally passes
 * a successful body through dr. Every failure path goes through fail, so a null callback silently
 * drops results.
 */
package com.xm.xmcommon.business.http;

import com.xm.xmcommon.business.helper.XMBeinsHelper;
import com.xm.xmcommon.util.XMJsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP layer of the XM libraries. Answers arrive on okhttp's threads: onSuccess for a 2xx reply,
 * onFailure for any other status, a bad url or a network error.
 */
public class XMHttpRequestManager {

    /**
     * Content type of the gzip POST.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * One client shared by every call, with 15-second connect and read timeouts.
     */
    public static OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    /**
     * POSTs the gzip-compressed body; the response is handed on as it comes.
     */
    public static void postWithGzip(String url, String body, XMRequestCallback callback) {
        try {
            // A null body becomes an empty payload, which is still wrapped in a gzip header.
            byte[] data = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            // close() must run before toByteArray() so the gzip trailer is written; otherwise the
            // body is truncated.
            gzip.close();
            Request request = new Request.Builder()
                    .url(url)
                    .header("Content-Encoding", "gzip")
                    .post(RequestBody.create(JSON, bos.toByteArray()))
                    .build();
            // Gzip replies are never decrypted, because isDr is fixed to false.
            enqueue(request, false, callback);
        } catch (Exception e) {
            // Build errors such as a malformed url are reported at once on the calling thread, not
            // on okhttp's threads.
            fail(callback, String.valueOf(e));
        }
    }

    public static void request(XMRequestParams params, XMRequestCallback callback) {
        try {
            Map<String, String> paramMap = params.paramMap;
            // ep receives the JSON text of the whole map and its returned map is what is sent, so
            // the request carries ep's keys rather than the original ones.
            if (params.isEp) {
                paramMap = XMBeinsHelper.ep(XMJsonUtil.toJsonString(paramMap));
            }
            Request.Builder builder = new Request.Builder();
            if (params.isPost) {
                FormBody.Builder form = new FormBody.Builder();
                if (paramMap != null) {
                    for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                        // Entries with a null key are skipped, and null values are sent as empty
                        // strings.
                        if (entry.getKey() != null) {
                            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                        }
                    }
                }
                builder.url(params.url).post(form.build());
            } else {
                // HttpUrl.get throws on a malformed url; the catch below turns that into
                // onFailure.
                HttpUrl.Builder url = HttpUrl.get(params.url).newBuilder();
                if (paramMap != null) {
                    for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                        url.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
                builder.url(url.build());
            }
            // Only this path can request decryption of the reply.
            enqueue(builder.build(), params.isDr, callback);
        } catch (Exception e) {
            fail(callback, String.valueOf(e));
        }
    }

    public static void enqueue(Request request, final boolean isDr, final XMRequestCallback callback) {
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, String.valueOf(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is read before the status check; an error
                // reports the code and text, e.g. "404 Not Found".
                String body = response.body() == null ? null : response.body().string();
                if (!response.isSuccessful()) {
                    fail(callback, response.code() + " " + body);
                    return;
                }
                // Decryption happens only for successful replies.
                if (isDr) {
                    body = XMBeinsHelper.dr(body);
                }
                if (callback != null) {
                    // Runs on an okhttp worker thread, so UI work must be moved to the main
                    // thread.
                    callback.onSuccess(body);
                }
            }
        });
    }

    public static void fail(XMRequestCallback callback, String message) {
        if (callback != null) {
            callback.onFailure(message);
        }
    }
}
