/*
 * Checks that when a socket of one type is closed and a new one is opened under the same type,
 * late callbacks from the old connection do not reach or disturb the new one. It uses the
 * websocket endpoint of AntiAddictionServer, whose url is derived from the server's HTTP address
 * url.
 */
package com.xm.xmcommon.business.socket.manager;

import static org.junit.Assert.assertEquals;

import android.app.Application;


import com.xm.xmantiaddiction.XMAntiAddictionManagerTest;
import com.xm.xmcommon.business.socket.bean.XMSocketInfo;
import com.xm.xmcommon.business.socket.interfaces.IXMWebSocketListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.anti.AntiAddictionServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XMWebSocketManagerTest {

    /**
     * Records each listener callback as an entry in events, with message text stored as received,
     * so a whole list can be compared as one string.
     */
    static IXMWebSocketListener recorder(final List<String> events) {
        return new IXMWebSocketListener() {
            @Override public void onOpen() { events.add("open"); }
            @Override public void onFailure() { events.add("failure"); }
            @Override public void onClosed() { events.add("closed"); }
            @Override public void onMessage(String text) { events.add(text); }
        };
    }

    @Test
    public void closedSocketsLateCallbacksLeaveItsSuccessorAlone() throws Exception {
        AntiAddictionServer server = new AntiAddictionServer();
        server.start();
        // Switches the scheme to ws and replaces the address path with "/ws".
        String url = server.getAddressUrl().replace("http:", "ws:").replace("/game-gateway/getAccessServerInfo", "/ws");
        XMWebSocketManager manager = XMWebSocketManager.getInstance();
        List<String> first = new CopyOnWriteArrayList<>();
        List<String> second = new CopyOnWriteArrayList<>();
        manager.connectSocket("t", url, recorder(first));
        XMAntiAddictionManagerTest.waitFor(() -> first.contains("open"));
        manager.closeSocket("t");
        manager.connectSocket("t", url, recorder(second));
        XMAntiAddictionManagerTest.waitFor(() -> second.contains("open"));
        // After this pause, first must still hold only "open", because a "closed" or "failure"
        // from the old socket would land there. Type "t" must also still be connected, showing
        // that closing the old socket left the new entry alone.
        Thread.sleep(300);
        assertEquals("[open]", first.toString());
        assertEquals(XMSocketInfo.STATE_CONNECTED, manager.getSocketState("t"));
        manager.closeSocket("t");
        server.shutdown();
    }
}
