/*
 * Drives the SDK's HTTP client against a local MockWebServer. Each test queues one reply, sends a
 * request through RequestBuilder, then checks both what the server received and what reached the
 * callback. Before each test, startServer points the SDK's init parameters at the server with a
 * known secret, and stopServer clears them afterwards. Recorder captures the callback's outcome
 * and thread, while form and expectedSign independently rebuild the request's signature from the
 * received form fields.
 */
package sdk.core.internal.net.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.eldafen.nog_sdk.bean.gameuse.InitParameter;
import com.eldafen.nog_sdk.util.NORREDORManage;
import com.xm.xmcommon.XMCommonManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import dralavan.nog_sdk_for.dralavan.nog_sdk_char.UserData;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import sdk.core.impl.http.RequestBuilder;
import sdk.core.internal.net.callback.ApiCallback;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientTest {

    /**
     * Used both in the init parameters and in expectedSign; the sign assertion only holds if the
     * two agree.
     */
    static final String SECRET = "test-secret";

    /**
     * A new server per test, started in startServer and shut down in stopServer.
     */
    MockWebServer server;

    /**
     * What one request handed to its callback, and on which thread. Made as an anonymous subclass,
     * as the SDK makes its callbacks, so that ApiCallback sees the type argument.
     */
    static class Recorder<T> extends ApiCallback<T> {
        T data;
        /**
         * Boxed so that it stays null when only onError(Throwable) runs, since that callback
         * carries no code (see the 502 case).
         */
        Integer code;
        String message;
        String errorData;
        Throwable failure;
        boolean onMainThread;
        boolean done;

        @Override
        public void onSuccess(T data, int code, String message) {
            this.data = data;
            this.code = code;
            this.message = message;
            finish();
        }

        @Override
        public void onError(int code, String message, String data) {
            this.code = code;
            this.message = message;
            this.errorData = data;
            finish();
        }

        @Override
        public void onError(Throwable throwable) {
            failure = throwable;
            finish();
        }

        /**
         * Runs inside each callback, so the looper check records the thread that delivered the
         * reply.
         */
        void finish() {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        /**
         * Polls up to 250 times at 20 ms, about 5 seconds. Each pass idles Robolectric's main
         * looper so that replies posted to the main thread actually run; without that, done would
         * never be set.
         */
        Recorder<T> await() throws InterruptedException {
            for (int i = 0; i < 250 && !done; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertTrue("no reply reached the callback", done);
            return this;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the OS choose a free loopback port, and server.url("/") then yields the
        // matching base URL.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // As initSDK does: the SDK keeps the parameters and hands their XM part to XM common.
        InitParameter parameter = new InitParameter.Builder()
                .setBaseUrl(server.url("/").toString())
                .setApiSecret(SECRET)
                .setKeGameId("101")
                .setDebug(false)
                .build();
        NORREDORManage.getInstance().saveInitParameter(parameter);
        XMCommonManager.getInstance().preInit(RuntimeEnvironment.getApplication(), parameter.getXMConfig());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        // Clears the shared singleton so that a later test does not see this stopped server's URL.
        NORREDORManage.getInstance().saveInitParameter(null);
    }

    /**
     * Splits the urlencoded body on '&' and then on the first '=' only. "idfa=" decodes to an
     * empty value, a pair with no '=' also maps to "", and a repeated key keeps its last value.
     */
    static Map<String, String> form(RecordedRequest request) throws Exception {
        Map<String, String> fields = new HashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return fields;
    }

    /**
     * Sorts keys via TreeMap, skips sign and empty values, joins key=value with '&', and appends
     * '|' plus the secret before hashing with MD5. For example, {b=2, a=1, idfa=""} becomes
     * "a=1&b=2|test-secret". %032X upper-cases the hash and restores leading zeros that BigInteger
     * drops.
     */
    static String expectedSign(Map<String, String> fields) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            if (e.getKey().equals("sign") || e.getValue().isEmpty()) continue;
            if (text.length() > 0) text.append('&');
            text.append(e.getKey()).append('=').append(e.getValue());
        }
        text.append('|').append(SECRET);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
        return String.format("%032X", new BigInteger(1, md5));
    }

    @Test
    public void loginRequestIsSignedAndItsUserReachesTheMainThread() throws Exception {
        // Envelope code 0 with a data object, the success case.
        server.enqueue(new MockResponse().setBody(
                "{\"code\":0,\"message\":\"ok\",\"data\":{\"uid\":42,\"username\":\"player\",\"accessToken\":\"tok\",\"verifyStatus\":2}}"));
        Map<String, Object> params = new HashMap<>();
        params.put("username", "player");
        params.put("password", "ABC123");
        // An empty value is still sent, as asserted below, but expectedSign leaves it out of the
        // signed text.
        params.put("idfa", "");

        // The empty anonymous body keeps UserData as a reified type argument for ApiCallback.
        Recorder<UserData> reply = new Recorder<UserData>() { };
        new RequestBuilder().params(params).build().post("/sdk/api/deviceLogin", reply);

        // Waits at most 5 seconds; a null result means no request arrived.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("POST", request.getMethod());
        assertEquals("/sdk/api/deviceLogin", request.getPath());
        Map<String, String> fields = form(request);
        assertEquals("player", fields.get("username"));
        assertEquals("", fields.get("idfa"));
        // The client adds these fields itself, and the signature check below covers them too.
        assertTrue(fields.containsKey("nonce") && fields.containsKey("ts") && fields.containsKey("sdkversion"));
        assertEquals(expectedSign(fields), fields.get("sign"));

        reply.await();
        assertTrue(reply.onMainThread);
        assertEquals(0, (int) reply.code);
        assertEquals(42, reply.data.uid);
        assertEquals("tok", reply.data.accessToken);
        assertEquals(2, reply.data.verifyStatus);
    }

    @Test
    public void serverRefusalReachesOnErrorWithItsCode() throws Exception {
        // An HTTP 200 reply with a nonzero envelope code must go to onError(code, message, data),
        // never to onSuccess.
        server.enqueue(new MockResponse().setBody("{\"code\":102,\"message\":\"need captcha\",\"data\":\"x\"}"));
        Recorder<String> reply = new Recorder<String>() { };
        new RequestBuilder().params(new HashMap<String, Object>()).build().post("/sdk/api/sendCaptcha", reply);

        reply.await();
        assertEquals(102, (int) reply.code);
        assertEquals("need captcha", reply.message);
        assertEquals("x", reply.errorData);
        assertNull(reply.data);
        assertNull(reply.failure);
    }

    @Test
    public void errorStatusRepliesReachOnError() throws Exception {
        // A 401 status with a JSON body still reaches onError with the body's code and message.
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"code\":401,\"message\":\"token expired\"}"));
        Recorder<String> reply = new Recorder<String>() { };
        new RequestBuilder().params(new HashMap<String, Object>()).build().get("/sdk/api/logout", reply);
        reply.await();
        assertEquals(401, (int) reply.code);
        assertEquals("token expired", reply.message);
        // The request was already recorded before the reply came back, so this returns at once.
        assertEquals("GET", server.takeRequest().getMethod());

        // A 502 with a non-JSON body goes to onError(Throwable): no code is set, yet delivery is
        // still on the main thread.
        server.enqueue(new MockResponse().setResponseCode(502).setBody("Bad Gateway"));
        Recorder<String> plain = new Recorder<String>() { };
        new RequestBuilder().params(new HashMap<String, Object>()).build().get("/sdk/api/logout", plain);
        plain.await();
        assertNull(plain.code);
        assertNotNull(plain.failure);
        assertTrue(plain.onMainThread);
    }
}
