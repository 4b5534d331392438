/*
 * Wraps a Handler so dispatched messages reach the wrapped one while any Exception thrown during
 * dispatch is swallowed; handleMessage forwards directly without that guard.
 */
package com.xyz.sdk.ui.toast;

import android.os.Handler;
import android.os.Message;

public class ToastHandlerProxy extends Handler {

    public Handler target;

    public ToastHandlerProxy(Handler target) {
        super();
        this.target = target;
    }

    //在传递消息之前先try一下，有异常就吞了
    @Override
    public void dispatchMessage(Message msg) {
        try {
            target.dispatchMessage(msg);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void handleMessage(Message msg) {
        target.handleMessage(msg);
    }

}
