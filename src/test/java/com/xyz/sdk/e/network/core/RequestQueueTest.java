/*
 * Sends form-encoded string requests through the shared RequestQueue to a MockWebServer and checks
 * its retry behaviour. run sets up a request with a retry policy, enqueues it and pumps the main
 * looper until a callback has stored the response. The test queues the server's replies in order,
 * so two run calls use up all four replies.
 */
package com.xyz.sdk.e.network.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.xyz.sdk.network.request.StringRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestQueueTest {

    private Response<String> run(MockWebServer server, int maxRetries) throws Exception {
        // A one-element array, so the anonymous callback can set the result that run returns.
        final Response<String>[] result = new Response[1];
        StringRequest request = new StringRequest(1, server.url("/r").toString(), new Response.Callback<String>() {
            @Override
            public void onResponse(Response<String> response) {
                result[0] = response;
            }

            @Override
            public void onErrorResponse(Response<String> response) {
                result[0] = response;
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The space is form-encoded as "+", so the server sees "k=v+w".
                params.put("k", "v w");
                return params;
            }
        };
        // maxRetries is the number of retries after the first try; with 1, each run makes at most
        // two requests.
        request.setRetryPolicy(new DefaultRetryPolicy(1000, maxRetries, 1f));
        RequestQueue.getInstance(RuntimeEnvironment.getApplication()).enqueue(request);
        // Up to 200 steps of 20 ms (about 4 s), idling the main looper so callbacks posted to it
        // run; returns null if none came.
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void aFailedRequestIsRetriedUntilThePolicyGivesUp() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("ok"));
        server.enqueue(new MockResponse().setResponseCode(503));
        server.enqueue(new MockResponse().setResponseCode(503));
        server.start();
        try {
            // The 500 reply is retried once, and the retry gets "ok"; both tries send the same
            // body.
            Response<String> ok = run(server, 1);
            assertTrue(ok.isSuccess());
            assertEquals("ok", ok.body);
            assertEquals("k=v+w", server.takeRequest().getBody().readUtf8());
            assertEquals("k=v+w", server.takeRequest().getBody().readUtf8());

            // 503, then 503 on the single retry, so the policy gives up: 2 + 2 = 4 requests in
            // total.
            Response<String> failed = run(server, 1);
            assertNull(failed.body);
            assertEquals(503, failed.error.networkResponse.statusCode);
            assertEquals(4, server.getRequestCount());
        } finally {
            server.shutdown();
        }
    }
}
