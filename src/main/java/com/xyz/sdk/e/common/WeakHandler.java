package com.xyz.sdk.e.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-looper handler that holds its callback weakly.
 */
public class WeakHandler {
    private final Handler handler;

    public WeakHandler(Callback callback) {
        final WeakReference<Callback> ref = new WeakReference<>(callback);
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Callback cb = ref.get();
                if (cb != null) {
                    cb.handleMsg(msg);
                }
                return true;
            }
        });
    }

    public boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public interface Callback {
        void handleMsg(Message msg);
    }
}
