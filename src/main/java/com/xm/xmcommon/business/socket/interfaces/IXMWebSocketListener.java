/*
 * Receives connection state changes and text messages of a socket connection.
 */
package com.xm.xmcommon.business.socket.interfaces;

/**
 * 长连接状态与消息的监听
 */
public interface IXMWebSocketListener {
    void onOpen();

    void onFailure();

    void onClosed();

    void onMessage(String text);
}
