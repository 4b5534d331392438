/*
 * Keeps at most one OkHttp WebSocket per type string, tracked as XMSocketInfo entries in
 * socketInfoMap. connectSocket creates an entry in STATE_CONNECTING and opens the socket.
 * EchoWebSocketListener then moves the entry to CONNECTED, or to DISCONNECTED on close or failure,
 * and forwards each event to the caller's IXMWebSocketListener. socketFlush sends only on a
 * CONNECTED entry, and closeSocket cancels the socket and removes its entry. connectSocket,
 * closeSocket, socketFlush and the listener's ownership check all lock the singleton instance, so
 * callbacks only ever see entries that are fully set up.
 */
package com.xm.xmcommon.business.socket.manager;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.xm.xmcommon.business.helper.XMBeinsHelper;
import com.xm.xmcommon.business.socket.bean.XMSocketInfo;
import com.xm.xmcommon.business.socket.interfaces.IXMWebSocketListener;
import com.xm.xmcommon.util.XMThreadManager;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONObject;

public class XMWebSocketManager {
    public static final String TYPE_ANTI_ADDICTION = "anti_addiction";

    /**
     * Milliseconds, used for both the connect and the read timeout.
     */
    public static final long DEFAULT_TIME_OUT = 15000;
    /**
     * Keyed by the caller's type string; it is static so the nested listener class can reach it.
     */
    public static final ConcurrentHashMap<String, XMSocketInfo> socketInfoMap = new ConcurrentHashMap<>();
    public static XMWebSocketManager instance;
    public static OkHttpClient client;

    public XMWebSocketManager() {
        // The client field is static but assigned here, so it is built once per singleton; its
        // dispatcher runs asynchronous socket work on XMThreadManager's shared executor.
        client = new OkHttpClient.Builder()
                .dispatcher(new Dispatcher(XMThreadManager.getExecutorService()))//设置异步线程池
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
                .build();
    }

    public static XMWebSocketManager getInstance() {
        if (instance == null) {
            synchronized (XMWebSocketManager.class) {
                if (instance == null) {
                    instance = new XMWebSocketManager();
                }
            }
        }

        return instance;
    }

    /**
     * Cancels rather than closes the socket, then removes the entry; once the entry is gone, the
     * cancelled socket's late callbacks fail isCurrent and the listener is not told. Unknown types
     * are ignored.
     */
    public synchronized void closeSocket(String type) {
        if (socketInfoMap.containsKey(type)) {
            XMSocketInfo socketInfo = socketInfoMap.get(type);
            if (socketInfo != null) {
                WebSocket webSocket = socketInfo.getWebSocket();
                if (webSocket != null) {
                    //关于close和cancel的区别：
                    //调用close()，会尝试将已入队列的消息发送完成再关闭，调用cancel()时，不会尝试发送未发送的消息，直接关闭
                    try {
                        webSocket.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            socketInfoMap.remove(type);
        }
    }


    /**
     * An empty address fails at once through the listener. A type that is already CONNECTING or
     * CONNECTED returns with no callback at all, even when a different address is passed; an IDLE
     * or DISCONNECTED entry is replaced by a fresh one.
     */
    public synchronized void connectSocket(String type, String socketAddress, IXMWebSocketListener listener) {
        if (TextUtils.isEmpty(socketAddress)) {
            if (listener != null) {
                listener.onFailure();
            }

            return;
        }

        if (socketInfoMap.containsKey(type)) {
            XMSocketInfo socketInfo = socketInfoMap.get(type);
            if (socketInfo != null) {
                if (socketInfo.getState() == XMSocketInfo.STATE_CONNECTED ||
                        socketInfo.getState() == XMSocketInfo.STATE_CONNECTING) {
                    return;
                }
            }
        }

        // The entry is stored before the socket exists; because this method holds the instance
        // lock, a callback that arrives early waits in isCurrent until setWebSocket has run.
        XMSocketInfo socketInfo = new XMSocketInfo();
        socketInfo.setSocketAddress(socketAddress);
        socketInfo.setState(XMSocketInfo.STATE_CONNECTING);
        socketInfoMap.put(type, socketInfo);

        try {
            //创建连接
            Request request = new Request.Builder()
                    .url(socketAddress)
                    .build();
            socketInfo.setWebSocket(client.newWebSocket(request, new EchoWebSocketListener(type, listener)));
        } catch (Exception e) {
            e.printStackTrace();
            // A failure to create the socket, such as a malformed URL rejected by Request.Builder,
            // leaves the entry in the map as DISCONNECTED, so a later connectSocket can retry.
            socketInfo.setState(XMSocketInfo.STATE_DISCONNECTED);
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    /**
     * Not synchronized; a type with no entry reports STATE_IDLE, the same as a type that was never
     * used.
     */
    public int getSocketState(String type) {
        if (socketInfoMap.containsKey(type)) {
            XMSocketInfo socketInfo = socketInfoMap.get(type);
            if (socketInfo != null) {
                return socketInfo.getState();
            }
        }

        return XMSocketInfo.STATE_IDLE;
    }

    /**
     * Sends only when the entry is CONNECTED, which onOpen sets; otherwise the message is dropped
     * without notice. Any exception, including one from a null jsonObject, is caught and printed.
     */
    public synchronized void socketFlush(String type, JSONObject jsonObject) {
        try {
            if (socketInfoMap.containsKey(type)) {
                XMSocketInfo socketInfo = socketInfoMap.get(type);
                if (socketInfo != null) {
                    if (socketInfo.getState() == XMSocketInfo.STATE_CONNECTED) {
                        WebSocket webSocket = socketInfo.getWebSocket();
                        if (webSocket != null) {
                            // The JSON text goes through XMBeinsHelper.eps and is sent as a binary
                            // frame of its UTF-8 bytes; onMessage applies XMBeinsHelper.drs to
                            // incoming binary frames.
                            String activePlayTimeStr = XMBeinsHelper.eps(jsonObject.toString());
                            ByteString byteString = ByteString.of(activePlayTimeStr.getBytes(Charset.forName("UTF-8")));
                            webSocket.send(byteString);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks act only while their socket is the current entry's own, so a closed socket's late
     * callbacks leave the entry and listener of its successor alone.
     */
    public static class EchoWebSocketListener extends WebSocketListener {
        public String type;
        public IXMWebSocketListener listener;

        public EchoWebSocketListener(String type, IXMWebSocketListener listener) {
            this.type = type;
            this.listener = listener;
        }

        /**
         * Holds the same lock as connectSocket and closeSocket, so it answers only after any
         * pending setWebSocket or removal has finished.
         */
        public boolean isCurrent(WebSocket webSocket) {
            synchronized (XMWebSocketManager.getInstance()) {
                XMSocketInfo socketInfo = socketInfoMap.get(type);
                return socketInfo != null && socketInfo.getWebSocket() == webSocket;
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            if (!isCurrent(webSocket)) {
                return;
            }

            if (socketInfoMap.containsKey(type)) {
                XMSocketInfo socketInfo = socketInfoMap.get(type);
                if (socketInfo != null) {
                    socketInfo.setState(XMSocketInfo.STATE_DISCONNECTED);
                }
            }

            if (listener != null) {
                listener.onClosed();
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
            super.onFailure(webSocket, t, response);
            if (!isCurrent(webSocket)) {
                return;
            }

            // The failed socket is cancelled, and the entry stays in the map as DISCONNECTED so
            // that connectSocket can start over.
            if (webSocket != null) {
                try {
                    webSocket.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (socketInfoMap.containsKey(type)) {
                XMSocketInfo socketInfo = socketInfoMap.get(type);
                if (socketInfo != null) {
                    socketInfo.setState(XMSocketInfo.STATE_DISCONNECTED);
                }
            }

            if (listener != null) {
                listener.onFailure();
            }
        }

        /**
         * Only binary frames are handled; text frames reach OkHttp's default onMessage(String),
         * which does nothing.
         */
        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
            if (!isCurrent(webSocket)) {
                return;
            }

            // If drs throws, the listener still receives an empty string, just as it does for a
            // null frame.
            String response = "";
            if (bytes != null) {
                try {
                    response = XMBeinsHelper.drs(bytes.utf8());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (listener != null) {
                listener.onMessage(response);
            }
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            if (!isCurrent(webSocket)) {
                return;
            }

            if (socketInfoMap.containsKey(type)) {
                XMSocketInfo socketInfo = socketInfoMap.get(type);
                if (socketInfo != null) {
                    // socketFlush sends nothing until this state is set.
                    socketInfo.setState(XMSocketInfo.STATE_CONNECTED);
                }
            }

            if (listener != null) {
                listener.onOpen();
            }
        }
    }
}
