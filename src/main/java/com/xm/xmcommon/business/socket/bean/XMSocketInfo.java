/*
 * Holds one connection's data for XMWebSocketManager: its address, its state (one of the four
 * STATE_ constants, starting at STATE_IDLE) and its OkHttp WebSocket, which the manager's
 * callbacks compare to decide whether they still own this entry.
 */
package com.xm.xmcommon.business.socket.bean;

import okhttp3.WebSocket;

/**
 * description: Socket连接实例
 */
public class XMSocketInfo {
    public static final int STATE_IDLE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_DISCONNECTED = 3;
    public String socketAddress;
    public int state = STATE_IDLE;
    /**
     * Set when the connect starts; socket callbacks act only while it is this entry's socket.
     */
    public WebSocket webSocket;

    public String getSocketAddress() {
        return socketAddress;
    }

    public int getState() {
        return state;
    }

    public WebSocket getWebSocket() {
        return webSocket;
    }

    public void setSocketAddress(String socketAddress) {
        this.socketAddress = socketAddress;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setWebSocket(WebSocket webSocket) {
        this.webSocket = webSocket;
    }

}
