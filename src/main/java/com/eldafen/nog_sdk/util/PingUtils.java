/*
 * Reports play time by pinging the server. startGamePing(true) clears pending messages and
 * schedules message 1 after three seconds. Each time message 1 is handled it posts gameId and uid
 * to /sdk/api/ping, reports the outcome to the registered listener, and reschedules itself after
 * PING_TIME. The pings therefore repeat until startGamePing(false) clears the queue and posts to
 * /sdk/api/stop/ping.
 */
package com.eldafen.nog_sdk.util;

import android.os.Handler;
import android.os.Message;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import sdk.core.impl.http.RequestBuilder;
import sdk.core.internal.net.callback.ApiCallback;

public class PingUtils {

    /**
     * Created through MyHandler's implicit no-argument Handler constructor, so pings run on the
     * Looper of the thread that first calls getInstance.
     */
    public final MyHandler mHandler = new MyHandler(this);
    /**
     * 2 × 60 × 1000 = 120000 ms between pings.
     */
    public static final long PING_TIME = 2 * 60 * 1000;//ping的时间
    /**
     * There is a single listener: a later addLsCallbackListener replaces it, and while it is null,
     * ping results are dropped.
     */
    public NOGCallbackListener callbackListener;

    //双重校验锁式--单例
    public volatile static PingUtils instance = null;

    /**
     * volatile lets the unlocked first check see only a fully built instance.
     */
    public static PingUtils getInstance() {
        if (instance == null) {//第一层判断条件
            synchronized (PingUtils.class) {//锁定代码块
                if (instance == null) {//第二层判断条件
                    instance = new PingUtils();
                }
            }
        }
        return instance;
    }

    //设置监听
    public void addLsCallbackListener(NOGCallbackListener<String> listener) {
        this.callbackListener = listener;
    }

    public void startGamePing(boolean isStart) {
        // Clearing first keeps at most one pending ping. Calling with true twice therefore does
        // not start two chains, and false cancels the chain.
        mHandler.removeCallbacksAndMessages(null);

        if (isStart) {
            mHandler.sendEmptyMessageDelayed(1, 1000 * 3);
        } else {
            // The result of the stop call is ignored.
            HashMap<String, Object> params = new HashMap<>();
            params.put("gameId", NORREDORManage.getInstance().getKeGameId());
            params.put("uid", NORREDORManage.getInstance().getUid());
            new RequestBuilder().params(params).build().post("/sdk/api/stop/ping", new ApiCallback<String>() {
                @Override
                public void onSuccess(String result, int cached, String msg) {
                }

                @Override
                public void onError(int errorCode, String msg, String detail) {

                }

                @Override
                public void onError(Throwable ex) {
                }
            });
        }
    }


    /**
     * Static, with a weak reference, so queued messages do not keep PingUtils alive; if it has
     * been collected, the message is dropped and the chain stops.
     */
    public static class MyHandler extends Handler {

        public final WeakReference<PingUtils> mPingUtils;

        private MyHandler(PingUtils userInfo) {
            mPingUtils = new WeakReference<>(userInfo);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final PingUtils pingUtils = mPingUtils.get();
            if (pingUtils == null) return;

            switch (msg.what) {
                case 1:
                    final HashMap<String, Object> params = new HashMap<>();
                    params.put("gameId", NORREDORManage.getInstance().getKeGameId());
                    params.put("uid", NORREDORManage.getInstance().getUid());
                    new RequestBuilder().params(params).build().post("/sdk/api/ping", new ApiCallback<String>() {
                        @Override
                        public void onSuccess(String result, int cached, String msg) {
                            if (pingUtils.callbackListener != null) {
                                pingUtils.callbackListener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS, "统计游戏时长成功: " + msg, result);
                            }
                        }

                        @Override
                        public void onError(int errorCode, String msg, String detail) {
                            if (pingUtils.callbackListener != null) {
                                pingUtils.callbackListener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "统计游戏时长失败: " + msg, detail);
                            }
                        }

                        @Override
                        public void onError(Throwable ex) {
                            if (pingUtils.callbackListener != null) {
                                pingUtils.callbackListener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "统计游戏时长失败: " + ex.toString(), "");
                            }
                        }
                    });
                    // The next ping is scheduled when this one is sent, not when it is answered,
                    // so the interval holds even if the request fails or is slow.
                    if (pingUtils.mHandler != null) {
                        pingUtils.mHandler.removeCallbacksAndMessages(null);
                        pingUtils.mHandler.sendEmptyMessageDelayed(1, PING_TIME);//每2分钟调用一次
                    }
                    break;
            }

        }
    }
}
