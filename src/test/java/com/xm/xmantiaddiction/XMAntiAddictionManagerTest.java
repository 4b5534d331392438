/*
 * Drives XMAntiAddictionManager end to end against a local AntiAddictionServer. Login fetches a
 * socket address over HTTP and opens the anti-addiction socket, and the server's replies reach
 * either the login callback or the real-name callback. Each test starts a fresh server and XM
 * environment whose socketUrl link points at that server, and clears the socket manager's static
 * instance; tearDown logs out and stops both servers. Timed work such as heartbeats, activity
 * reports, retries and the real-name timeout is advanced by idling Robolectric's main looper for
 * the manager's own delay constants, while waitFor polls for work done on network threads.
 */
package com.xm.xmantiaddiction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;

import com.xm.xmantiaddiction.bean.AntiAddictionMsg;
import com.xm.xmantiaddiction.bean.CloseReason;
import com.xm.xmantiaddiction.interfaces.IRealNameAuthenticationCallback;
import com.xm.xmantiaddiction.manager.XMAntiAddictionSocketManager;
import com.xm.xmcommon.XMTestEnv;
import com.xm.xmcommon.business.manager.AppHostLinkManager;
import com.xm.xmcommon.business.socket.bean.XMSocketInfo;
import com.xm.xmcommon.business.socket.manager.XMWebSocketManager;
import com.xm.xmcommon.interfaces.impl.DefaultCustomParams;

import org.json.JSONException;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stub.anti.AntiAddictionServer;
import stub.xm.XmLogServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XMAntiAddictionManagerTest {
    /**
     * These IDs only serve as inputs whose server replies the tests assert: ADULT_ID must get
     * status "4", and MINOR_ID is sent after minorStartHour is changed to reach a limit.
     */
    static final String ADULT_ID = "110105198001010016";
    static final String MINOR_ID = "110105201501010017";

    AntiAddictionServer server;
    XmLogServer logServer;
    /**
     * Callbacks append to these lists while waitFor reads them in a polling loop, so copy-on-write
     * lists let appends and reads happen on different threads without locking.
     */
    final List<AntiAddictionMsg> messages = new CopyOnWriteArrayList<>();
    final List<Object> realNameResults = new CopyOnWriteArrayList<>();
    /**
     * realNameResults holds either the AntiAddictionMsg from onSuccess or the string "error" from
     * onError, in arrival order, so tests check entries by index and cast or compare them.
     */
    final IRealNameAuthenticationCallback realNameCallback = new IRealNameAuthenticationCallback() {
        @Override public void onSuccess(AntiAddictionMsg msg) { realNameResults.add(msg); }
        @Override public void onError() { realNameResults.add("error"); }
    };

    @Before
    public void setUp() throws Exception {
        server = new AntiAddictionServer();
        server.start();
        logServer = XMTestEnv.start(new DefaultCustomParams() {
            @Override public String getAccid() { return "u1"; }
        }, new JSONObject().put("socketUrl", server.getAddressUrl()));
        // Clears the static socket manager instance so that state from an earlier test, such as
        // queued handler messages or pending request ids, is not reused here.
        XMAntiAddictionSocketManager.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        XMAntiAddictionManager.getInstance().onLogout();
        server.shutdown();
        logServer.stop();
    }

    @Test
    public void loginFetchesAddressAndHandsLoginStateToCallback() {
        XMAntiAddictionManager.getInstance().onLogin(messages::add);
        waitFor(() -> messages.size() == 1);
        assertEquals("1", messages.get(0).getStatus());
        assertEquals("2", messages.get(0).getOverTime());
        // The server records message types in arrival order, and the first one recorded must be
        // "10005".
        assertEquals("10005", server.received.get(0));
        assertEquals(XMSocketInfo.STATE_CONNECTED, socketState());
    }

    @Test
    public void answeredHeartbeatsKeepTheSessionAndReportsBringState() {
        login();
        // heartCount back at 0 is taken to mean the last heartbeat was answered, and this is
        // checked before the looper is moved on to the next beat.
        waitFor(() -> manager().heartCount == 0);
        // Running HEART_MAX_TIMES + 1 intervals goes one past the limit, so if answered beats did
        // not reset heartCount, the session would be dropped inside this loop.
        for (int tick = 0; tick < XMAntiAddictionSocketManager.HEART_MAX_TIMES + 1; tick++) {
            ShadowLooper.idleMainLooper(XMAntiAddictionSocketManager.DELAY_HEART, TimeUnit.MILLISECONDS);
            waitFor(() -> manager().heartCount == 0);
        }
        // 65 s: 13 beats after the first, 6 activity reports, each report answered to the callback
        waitFor(() -> messages.size() == 7);
        assertEquals(14, count("20002"));
        assertEquals(6, count("10007"));
        // A single "10005" shows that no new login happened during the whole run.
        assertEquals(1, count("10005"));
    }

    @Test
    public void realNameRequestQueuedUntilLoginThenSentDirectly() {
        // The request is made straight after onLogin without waiting, so it is issued before the
        // socket is up and has to be held until login completes.
        XMAntiAddictionManager.getInstance().onLogin(messages::add);
        XMAntiAddictionManager.getInstance().realNameAuthentication("Zhang San", ADULT_ID, realNameCallback);
        waitFor(() -> realNameResults.size() == 1);
        assertEquals("4", ((AntiAddictionMsg) realNameResults.get(0)).getStatus());
        // An accepted request carries no message text, whereas the rejected one below must carry a
        // non-empty msg.
        assertNull(((AntiAddictionMsg) realNameResults.get(0)).getMsg());

        // This ID differs from ADULT_ID only in its last digit, and the server answers it with
        // status "5".
        XMAntiAddictionManager.getInstance().realNameAuthentication("Zhang San", "110105198001010017", realNameCallback);
        waitFor(() -> realNameResults.size() == 2);
        AntiAddictionMsg failed = (AntiAddictionMsg) realNameResults.get(1);
        assertEquals("5", failed.getStatus());
        assertTrue(failed.getMsg().length() > 0);
    }

    @Test
    public void limitsReachTheCallback() {
        // A guest limit of 0 makes the login reply report overTime "4" instead of the "2" seen in
        // the plain login test.
        server.guestLimitSeconds = 0;
        login();
        assertEquals("4", messages.get(0).getOverTime());
        // minorStartHour is set to 24 before the MINOR_ID request. One activity-report interval
        // later, a second message must arrive with both status and overTime equal to "3".
        server.minorStartHour = 24;
        XMAntiAddictionManager.getInstance().realNameAuthentication("Li Si", MINOR_ID, realNameCallback);
        waitFor(() -> realNameResults.size() == 1);
        // Advancing by DELAY_ACT_REPORT sends one activity report, whose reply reaches the login
        // callback.
        ShadowLooper.idleMainLooper(XMAntiAddictionSocketManager.DELAY_ACT_REPORT, TimeUnit.MILLISECONDS);
        waitFor(() -> messages.size() == 2);
        assertEquals("3", messages.get(1).getStatus());
        assertEquals("3", messages.get(1).getOverTime());
    }

    @Test
    public void backgroundClosesSocketAndForegroundLogsInAgain() {
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        login();
        // Stopping the only started activity puts the app in the background. The manager must then
        // record ON_APP_BACKGROUND as the close reason and leave the socket idle.
        activity.pause().stop();
        assertEquals(CloseReason.ON_APP_BACKGROUND, manager().closeReason);
        assertEquals(XMSocketInfo.STATE_IDLE, socketState());
        // Bringing the activity back must trigger a new login without any call from the test: a
        // second "10005" arrives and the login callback gets a second message.
        activity.start().resume();
        waitFor(() -> messages.size() == 2);
        assertEquals(2, count("10005"));
        assertEquals(XMSocketInfo.STATE_CONNECTED, socketState());
    }

    @Test
    public void addressFetchFailureRetriesAndRealNameTimesOut() throws Exception {
        // deadUrl gives a port where nothing listens, so every address fetch fails and the manager
        // schedules CODE_GET_SOCKET_URL again.
        setSocketUrl(XMTestEnv.deadUrl());
        XMAntiAddictionManager.getInstance().onLogin(messages::add);
        XMAntiAddictionManager.getInstance().realNameAuthentication("Zhang San", ADULT_ID, realNameCallback);
        // Waiting for the scheduled retry confirms the failure path was taken before the clock is
        // moved forward.
        waitFor(() -> manager().mHandler.hasMessages(XMAntiAddictionSocketManager.CODE_GET_SOCKET_URL));
        // the retries keep failing; the real-name request is answered with onError after 15 s
        ShadowLooper.idleMainLooper(XMAntiAddictionSocketManager.DELAY_REAL_NAME_AUTHENTICATION_TIMEOUT, TimeUnit.MILLISECONDS);
        assertEquals(Collections.singletonList("error"), realNameResults);

        // With socketUrl pointing back at the server, the retry after DELAY_GET_SOCKET_URL
        // succeeds. The timed-out real-name request must not be sent afterwards, so "10009" is
        // never received.
        setSocketUrl(server.getAddressUrl());
        waitFor(() -> manager().mHandler.hasMessages(XMAntiAddictionSocketManager.CODE_GET_SOCKET_URL));
        ShadowLooper.idleMainLooper(XMAntiAddictionSocketManager.DELAY_GET_SOCKET_URL, TimeUnit.MILLISECONDS);
        waitFor(() -> messages.size() == 1);
        assertEquals(1, count("10005"));
        assertEquals(0, count("10009"));
    }

    @Test
    public void replyToFirstRealNameRequestKeepsTheSecondsTimeout() throws Exception {
        setSocketUrl(XMTestEnv.deadUrl());
        XMAntiAddictionManager.getInstance().onLogin(messages::add);
        XMAntiAddictionManager.getInstance().realNameAuthentication("Zhang San", ADULT_ID, realNameCallback);
        // The first id in messageIdList belongs to the first real-name call, and it is fed back
        // below as reqID to answer that request only.
        String first = manager().messageIdList.get(0);
        // Sleeping 2 ms keeps the two requests from being made in the same millisecond.
        Thread.sleep(2);
        XMAntiAddictionManager.getInstance().realNameAuthentication("Zhang San", ADULT_ID, realNameCallback);
        // dispatchResponse hands a reply straight to the manager. Because it answers only the
        // first request, the second request's timeout must still fire.
        manager().dispatchResponse(XMAntiAddictionSocketManager.SOCKET_REAL_NAME_RESPONSE,
                new JSONObject().put("status", "4").put("reqID", first));
        // the second request gets no reply, so it is answered with onError after 15 s
        ShadowLooper.idleMainLooper(XMAntiAddictionSocketManager.DELAY_REAL_NAME_AUTHENTICATION_TIMEOUT, TimeUnit.MILLISECONDS);
        assertEquals(2, realNameResults.size());
        assertEquals("error", realNameResults.get(1));
    }

    @Test
    public void droppedSocketReconnectsOnce() throws Exception {
        login();
        // dropConnections closes the server side of the socket. The manager must reconnect and log
        // in again, which gives the callback a second message.
        server.dropConnections();
        waitFor(() -> messages.size() == 2);
        // The 300 ms pause and a final looper idle give any extra reconnect time to show up, so
        // counts still at two prove there was exactly one reconnection.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(2, count("10005"));
        assertEquals(2, messages.size());
    }

    /**
     * Logs in and blocks until the first login reply is in messages, so later steps start from a
     * connected session.
     */
    void login() {
        XMAntiAddictionManager.getInstance().onLogin(messages::add);
        waitFor(() -> messages.size() == 1);
    }

    /**
     * Takes the current links, replaces socketUrl and stores the result, so the next address fetch
     * uses the new url.
     */
    static void setSocketUrl(String url) throws JSONException {
        AppHostLinkManager.getInstance().update(AppHostLinkManager.getInstance().getLinks().put("socketUrl", url));
    }

    static XMAntiAddictionSocketManager manager() {
        return XMAntiAddictionSocketManager.getInstance();
    }

    int socketState() {
        return XMWebSocketManager.getInstance().getSocketState(XMWebSocketManager.TYPE_ANTI_ADDICTION);
    }

    int count(String type) {
        return Collections.frequency(server.received, type);
    }

    /**
     * Polls up to 250 times, idling the main looper before each check so handler work posted from
     * network threads runs, and sleeps 20 ms between tries. That makes 250 × 20 ms, the 5 s in the
     * failure message. Only tasks already due run, so delayed handler messages still need
     * idleMainLooper with a duration.
     */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 5 s");
    }
}
