/*
 * Keeps an anti-addiction WebSocket session open for a logged-in account and passes its server
 * messages to app callbacks. prepareToConnectSocket fetches an address, openSocket connects, and
 * onOpen sends a login request; a valid login response starts the heartbeat and activity-report
 * timers, forwards the login data and runs the queued authentication callbacks. All timers are
 * messages on one main-looper Handler keyed by the CODE_ constants. The shared closeReason field
 * decides whether failures, closes and fetched addresses lead to a reconnect: only IDLE allows it,
 * and LOGOUT also stops the foreground and background handling.
 */
package com.xm.xmantiaddiction.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xm.xmantiaddiction.bean.AntiAddictionMsg;
import com.xm.xmantiaddiction.bean.CloseReason;
import com.xm.xmantiaddiction.interfaces.IAntiAddictionCallback;
import com.xm.xmantiaddiction.interfaces.IAuthenticationCallback;
import com.xm.xmantiaddiction.interfaces.IRealNameAuthenticationCallback;
import com.xm.xmantiaddiction.model.AntiAddictionModel;
import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.base.XMActivityLifecycleMonitor;
import com.xm.xmcommon.base.XMParamFade;
import com.xm.xmcommon.business.socket.bean.XMSocketInfo;
import com.xm.xmcommon.business.socket.interfaces.IXMWebSocketListener;
import com.xm.xmcommon.business.socket.manager.XMWebSocketManager;
import com.xm.xmcommon.util.XMAppHandlerUtil;
import com.xm.xmcommon.util.XMStringUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class XMAntiAddictionSocketManager {

    /**
     * Delays are in milliseconds and are used as sendMessageDelayed offsets on mHandler.
     */
    public static final int DELAY_HEART = 5000;
    public static final int DELAY_ACT_REPORT = 10000;
    public static final int DELAY_GET_SOCKET_URL = 5000;
    public static final int DELAY_LOGIN_NO_RESPONSE = 15 * 1000;
    public static final int DELAY_REAL_NAME_AUTHENTICATION_TIMEOUT = 15 * 1000;

    public static final int HEART_MAX_TIMES = 12;
    /**
     * Rises by one on each heartbeat tick and falls by one on each heartbeat response, starting
     * from 1 on every new connection. With no responses, twelve ticks five seconds apart take it
     * from 1 to 13, which is above HEART_MAX_TIMES, so a reconnect starts about 60 s after login.
     */
    public int heartCount = 1;

    /**
     * Handler message codes. closeSocket clears the range CODE_ACT_REPORT through
     * CODE_LOGIN_NO_RESPONSE, so a new socket timer needs a code inside 1..5 to be cancelled on
     * close.
     */
    public static final int CODE_HEART = 2;
    public static final int CODE_ACT_REPORT = 1;
    public static final int CODE_RECONNECT = 4;
    public static final int CODE_GET_SOCKET_URL = 3;
    public static final int CODE_LOGIN_NO_RESPONSE = 5;
    public static final int CODE_REAL_NAME_AUTHENTICATION_TIME_TIMEOUT = 6;

    // 请求登录
    public static final String SOCKET_LOGIN_REQUEST = "10005";
    // 登录响应
    public static final String SOCKET_LOGIN_RESPONSE = "10006";

    // 用户上报
    public static final String SOCKET_ACT_REPORT_REQUEST = "10007";
    // 用户上报 返回
    public static final String SOCKET_ACT_REPORT_RESPONSE = "10008";

    // 心跳上报
    public static final String SOCKET_HEART_REQUEST = "20002";
    // 心跳上报 返回
    public static final String SOCKET_HEART_RESPONSE = "20003";

    // 实名认证 请求
    public static final String SOCKET_REAL_NAME_REQUEST = "10009";
    // 实名认证 返回
    public static final String SOCKET_REAL_NAME_RESPONSE = "10010";

    /**
     * Set by onLogin; receives every response passed to dispatchResponse except real-name results.
     */
    public IAntiAddictionCallback antiAddictionCallback;
    /**
     * A single slot that each realNameAuthentication call overwrites, so only the latest caller
     * receives results and timeouts.
     */
    public IRealNameAuthenticationCallback realNameAuthenticationCallback;

    /**
     * IDLE means a connection is wanted. Any other value makes the socket listener drop messages
     * and skip reconnects.
     */
    public CloseReason closeReason = CloseReason.IDLE;

    /**
     * One-shot listeners run after a valid login. A CopyOnWriteArrayList iterator works on a
     * snapshot, so a listener can remove itself while the list is being walked.
     */
    public final CopyOnWriteArrayList<IAuthenticationCallback> callbackList = new CopyOnWriteArrayList<>();
    /**
     * Request ids of real-name checks still awaiting an answer; dispatchResponse ignores responses
     * whose reqID is not listed here.
     */
    public final CopyOnWriteArrayList<String> messageIdList = new CopyOnWriteArrayList<>();

    /**
     * 安全锁
     */
    public boolean loadingSocketUrl;

    /**
     * Bound to the main looper, so every timer case below runs on the main thread.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CODE_HEART:
                    // Removes any queued tick before sendHeartbeat arms the next one, so only one
                    // heartbeat chain exists.
                    mHandler.removeMessages(CODE_HEART);
                    ++heartCount;
                    // prepareToConnectSocket closes the socket and clears the timers, so this case
                    // returns instead of sending another heartbeat.
                    if (heartCount > HEART_MAX_TIMES) {
                        // 心跳超时，重连
                        prepareToConnectSocket();
                        return;
                    }
                    sendHeartbeat();
                    break;
                case CODE_ACT_REPORT:
                    sendActReport(false);
                    break;
                case CODE_GET_SOCKET_URL:
                    mHandler.removeMessages(CODE_GET_SOCKET_URL);
                    prepareToConnectSocket();
                    break;
                // Fires when no valid login response arrives within 15 s. A pending address retry
                // is dropped as well, so only one reconnect starts.
                case CODE_LOGIN_NO_RESPONSE: {
                    mHandler.removeMessages(CODE_LOGIN_NO_RESPONSE);
                    mHandler.removeMessages(CODE_GET_SOCKET_URL);
                    prepareToConnectSocket();
                    break;
                }
                case CODE_RECONNECT:
                    mHandler.removeMessages(CODE_RECONNECT);
                    prepareToConnectSocket();
                    break;
                // Drops the id so that a late server answer is ignored by dispatchResponse, then
                // reports the failure.
                case CODE_REAL_NAME_AUTHENTICATION_TIME_TIMEOUT:
                    Object data = msg.obj;
                    if (data instanceof String) {
                        String messageId = (String) data;
                        messageIdList.remove(messageId);
                    }
                    if (realNameAuthenticationCallback != null) {
                        realNameAuthenticationCallback.onError();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // 监听App在前后台时
    public XMActivityLifecycleMonitor.AppLifeCallback appLifeCallback = new
            XMActivityLifecycleMonitor.AppLifeCallback() {
                @Override
                public void onAppForeground(Activity activity) {
                    // Coming back to the foreground reconnects unless the user logged out.
                    if (closeReason != CloseReason.LOGOUT) {
                        prepareToConnectSocket();
                    }
                }

                @Override
                public void onAppBackground(Activity activity) {
                    if (closeReason != CloseReason.LOGOUT) {
                        // The ON_APP_BACKGROUND reason blocks the reconnects in onFailure and
                        // onClosed until the app returns to the foreground.
                        closeSocket(CloseReason.ON_APP_BACKGROUND);
                    }
                }

                @Override
                public void tryTriggerAppForeground() {
                }
            };

    public static XMAntiAddictionSocketManager instance;

    /**
     * Lazy singleton with a second null check inside the class lock.
     */
    public static XMAntiAddictionSocketManager getInstance() {
        if (instance == null) {
            synchronized (XMAntiAddictionSocketManager.class) {
                if (instance == null) {
                    instance = new XMAntiAddictionSocketManager();
                }
            }
        }
        return instance;
    }

    public XMAntiAddictionSocketManager() {
        // Each instance registers its lifecycle callback once, when it is created.
        XMActivityLifecycleMonitor.addAppLifeCallback(appLifeCallback);
    }

    public final void closeSocket(final CloseReason cr) {
        // The reason is stored before the socket is closed, so listener callbacks caused by this
        // close see the new value.
        closeReason = cr;
        // Clears the socket timers (codes 1-5: report, heartbeat, retry, reconnect, login). The
        // real-name timeout stays, so it still fires while a reconnect is under way.
        for (int code = CODE_ACT_REPORT; code <= CODE_LOGIN_NO_RESPONSE; code++) {
            mHandler.removeMessages(code);
        }
        // Uses the same "anti_addiction" key as connectSocket, socketFlush and getSocketState.
        XMWebSocketManager.getInstance().closeSocket("anti_addiction");
    }

    public final void openSocket(final String url) {
        log("开始连接长连接:");
        IXMWebSocketListener socketListener = new IXMWebSocketListener() {
            @Override
            public void onOpen() {
                // Each new connection starts the heartbeat count again.
                heartCount = 1;
                log("连接成功:");
                // Heartbeats start only after a valid login response, not when the socket opens.
                sendLoginRequest();
            }

            @Override
            public void onFailure() {
                log("连接失败:");
                // Reconnects only while a connection is wanted. If this happens during a pending
                // address fetch, prepareToConnectSocket returns early because loadingSocketUrl is
                // still set.
                if (closeReason == CloseReason.IDLE) {
                    prepareToConnectSocket();
                }
            }

            @Override
            public void onClosed() {
                log("连接关闭:");
                if (closeReason == CloseReason.IDLE) {
                    prepareToConnectSocket();
                }
            }

            @Override
            public synchronized void onMessage(String text) {
                // A message that arrives after a non-IDLE close is dropped and the close is
                // repeated.
                if (closeReason != CloseReason.IDLE) {
                    closeSocket(closeReason);
                    return;
                }
                try {
                    JSONObject object = new JSONObject(text);
                    String type = object.optString("type");
                    JSONObject data = object.optJSONObject("data");
                    if (TextUtils.equals(type, SOCKET_LOGIN_RESPONSE)) {
                        if (data != null) {
                            // On a valid login the login timeout is cancelled and both timer
                            // chains start. sendActReport(true) only schedules the first report 10
                            // s later and sends nothing now.
                            if (data.optBoolean("valid")) {
                                log("认证成功: = " + text);
                                mHandler.removeMessages(CODE_LOGIN_NO_RESPONSE);
                                sendHeartbeat();
                                sendActReport(true);
                                dispatchResponse(type, data);
                                XMAppHandlerUtil.runInUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Iterator<IAuthenticationCallback> iterator = callbackList.iterator();
                                        while (iterator.hasNext()) {
                                            IAuthenticationCallback callback = iterator.next();
                                            callback.onSuccess();
                                        }
                                    }
                                });
                            } else {
                                // An invalid login, or one with no data object, goes back to
                                // fetching an address.
                                prepareToConnectSocket();
                            }
                        } else {
                            prepareToConnectSocket();
                        }
                    } else if (TextUtils.equals(type, SOCKET_HEART_RESPONSE)) {
                        // Each response cancels out one tick's increment in the CODE_HEART case.
                        --heartCount;
                        log("心跳: ");
                    } else if (TextUtils.equals(type, SOCKET_ACT_REPORT_RESPONSE)) {
                        log("用户行为上报: = " + text);
                        dispatchResponse(type, data);
                    } else if (TextUtils.equals(type, SOCKET_REAL_NAME_RESPONSE)) {
                        log("实名认证: = " + text);
                        dispatchResponse(type, data);
                    }
                } catch (Exception e) {
                    // Unparseable text is logged to stderr and the message is dropped.
                    e.printStackTrace();
                }
            }
        };
        XMWebSocketManager.getInstance().connectSocket("anti_addiction", url, socketListener);
    }

    /**
     * Builds an AntiAddictionMsg from the server data; missing fields become "" or 0 through the
     * opt getters. A null object ends in the catch, and nothing is dispatched.
     */
    public final void dispatchResponse(
            final String type,
            final JSONObject jsonObject) {
        XMAppHandlerUtil.runInUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String status = jsonObject.optString("status");
                    String overTime = jsonObject.optString("overtime");
                    String messageId = jsonObject.optString("reqID");
                    long totalTime = jsonObject.optLong("totalTime");
                    long onlineTime = jsonObject.optLong("onlineTime");

                    AntiAddictionMsg msg = new AntiAddictionMsg();
                    msg.setStatus(status);
                    msg.setOverTime(overTime);
                    msg.setTotalTime(totalTime);
                    msg.setOnlineTime(onlineTime);

                    if (TextUtils.equals(type, SOCKET_REAL_NAME_RESPONSE)) {
                        // Only a reqID that realNameAuthentication added and that has not yet
                        // timed out is answered.
                        if (messageIdList.contains(messageId)) {
                            // Takes the stored String rather than the parsed one, because
                            // removeMessages(what, obj) matches msg.obj by identity and msg.obj
                            // holds that same instance.
                            String pendingId = messageIdList.get(messageIdList.indexOf(messageId));
                            messageIdList.remove(messageId);
                            mHandler.removeMessages(CODE_REAL_NAME_AUTHENTICATION_TIME_TIMEOUT, pendingId);
                            if (realNameAuthenticationCallback != null) {
                                // Only status "5" copies the server's msg text into the result.
                                if (TextUtils.equals("5", status)) {
                                    String content = jsonObject.optString("msg");
                                    msg.setMsg(content);
                                }
                                realNameAuthenticationCallback.onSuccess(msg);
                            }
                        }
                    } else {
                        if (antiAddictionCallback != null) {
                            antiAddictionCallback.onMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Null and already-registered callbacks are ignored.
     */
    public final void addCallback(IAuthenticationCallback callback) {
        if (callback == null) {
            return;
        }
        if (!callbackList.contains(callback)) {
            callbackList.add(callback);
        }
    }

    /**
     * Null and unknown callbacks are ignored.
     */
    public final void removeCallback(IAuthenticationCallback callback) {
        if (callback == null) {
            return;
        }
        if (callbackList.contains(callback)) {
            callbackList.remove(callback);
        }
    }

    public final void sendSocketMessage(JSONObject jsonObject) {
        XMWebSocketManager.getInstance().socketFlush("anti_addiction", jsonObject);
    }

    /**
     * Each call arms the next report 10 s later. When hasAuthentication is true, only the timer is
     * armed and no report is sent.
     */
    public final void sendActReport(boolean hasAuthentication) {
        JSONObject actReport = new JSONObject();
        try {
            actReport.put("type", SOCKET_ACT_REPORT_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!hasAuthentication) {
            sendSocketMessage(actReport);
        }
        Message msg = mHandler.obtainMessage();
        msg.what = CODE_ACT_REPORT;
        mHandler.sendMessageDelayed(msg, DELAY_ACT_REPORT);
    }

    /**
     * Sends one heartbeat and arms the next CODE_HEART tick 5 s later; the tick then raises
     * heartCount.
     */
    public final void sendHeartbeat() {
        JSONObject heart = new JSONObject();
        try {
            heart.put("type", SOCKET_HEART_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendSocketMessage(heart);
        Message msg = mHandler.obtainMessage();
        msg.what = CODE_HEART;
        mHandler.sendMessageDelayed(msg, DELAY_HEART);
    }

    /**
     * The reqID is what dispatchResponse matches against messageIdList.
     */
    public final void sendRealNameRequest(String name, String idNum, String messageId) {
        JSONObject actReport = new JSONObject();
        try {
            actReport.put("type", SOCKET_REAL_NAME_REQUEST);
            JSONObject data = new JSONObject();
            data.put("name", name);
            data.put("idNum", idNum);
            data.put("reqID", messageId);
            actReport.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendSocketMessage(actReport);
    }

    /**
     * The data object holds the common app parameters plus platformId, with null values sent as
     * "". A 15 s no-response timer is armed after sending.
     */
    public final void sendLoginRequest() {
        JSONObject login = new JSONObject();
        try {
            login.put("type", SOCKET_LOGIN_REQUEST);
            JSONObject data = new JSONObject();
            Map<String, String> paramMap = XMParam.getAppCommonParamMap();
            paramMap.put("platformId", XMParamFade.getCustomParams().getPlatformId());
            for (String key : paramMap.keySet()) {
                String value = paramMap.get(key);
                if (value == null) {
                    value = "";
                }
                data.put(key, value);
            }
            login.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendSocketMessage(login);
        Message msg = mHandler.obtainMessage();
        msg.what = CODE_LOGIN_NO_RESPONSE;
        mHandler.sendMessageDelayed(msg, DELAY_LOGIN_NO_RESPONSE);
    }

    /**
     * With no account id nothing happens. loadingSocketUrl lets only one address fetch run at a
     * time.
     */
    public synchronized void prepareToConnectSocket() {
        String accid = XMParam.getAccid();
        if (XMStringUtil.isEmpty(accid)) {
            // 此时用户未登录，取消使用长连接
            return;
        }
        if (loadingSocketUrl) {
            // 如果当前已再加载socket地址中，则直接返回
            closeReason = CloseReason.IDLE;
            return;
        }
        // 加锁，表示正在准备链接长连接
        loadingSocketUrl = true;
        // 在准备开始获取socket地址时，应主动断开由本SDK维护的长连接的socket
        closeSocket(CloseReason.IDLE);
        log("开始获取长连接地址");
        AntiAddictionModel.fetchSocketAddress(new AntiAddictionModel.Callback() {
            @Override
            public void onSuccess(String url) {
                // 地址获取成功，解锁，连接长连接
                loadingSocketUrl = false;
                log("长连接地址获取成功");
                // If the app went to the background or logged out while the fetch was running, no
                // socket is opened.
                if (closeReason != CloseReason.IDLE) {
                    return;
                }
                openSocket(url);
            }

            @Override
            public void onFail() {
                // 地址获取失败，解锁，延迟重新获取
                loadingSocketUrl = false;
                log("长连接地址获取失败");
                if (closeReason != CloseReason.IDLE) {
                    return;
                }
                // Retries the fetch 5 s later through the CODE_GET_SOCKET_URL case.
                Message message = mHandler.obtainMessage();
                message.what = CODE_GET_SOCKET_URL;
                mHandler.sendMessageDelayed(message, DELAY_GET_SOCKET_URL);
            }
        });
    }

    public void realNameAuthentication(final String name,
                                       final String identityCardNum,
                                       final IRealNameAuthenticationCallback realNameAuthenticationCallback) {
        this.realNameAuthenticationCallback = realNameAuthenticationCallback;
        // The id is the current time in milliseconds. Any earlier timeout is removed, so only the
        // newest request can time out, while older ids stay in messageIdList.
        final String msgId = String.valueOf(System.currentTimeMillis());
        messageIdList.add(msgId);
        mHandler.removeMessages(CODE_REAL_NAME_AUTHENTICATION_TIME_TIMEOUT);
        Message msg = mHandler.obtainMessage();
        msg.what = CODE_REAL_NAME_AUTHENTICATION_TIME_TIMEOUT;
        msg.obj = msgId;
        mHandler.sendMessageDelayed(msg, DELAY_REAL_NAME_AUTHENTICATION_TIMEOUT);
        // 这里还是基于长连接来进行实名认证
        int socketState = XMWebSocketManager.getInstance().getSocketState("anti_addiction");
        // When the socket is connected, the request goes out at once. Otherwise a connection is
        // started unless one is already in progress, and the request waits for the next valid
        // login.
        if (socketState == XMSocketInfo.STATE_CONNECTED) {
            // 如果长连接的状态准备好了，就直接请求，无需延时操作
            sendRealNameRequest(name, identityCardNum, msgId);
        } else {
            if (socketState != XMSocketInfo.STATE_CONNECTING) {
                // 如果没在链接中就开始链接
                prepareToConnectSocket();
            }
            addCallback(new IAuthenticationCallback() {
                @Override
                public void onSuccess() {
                    // Sends only if the request has not timed out or been cleared by onLogout. The
                    // callback then removes itself, so it runs once.
                    if (messageIdList.contains(msgId)) {
                        sendRealNameRequest(name, identityCardNum, msgId);
                    }
                    removeCallback(this);
                }
            });
        }
    }

    public void onLogin(final IAntiAddictionCallback antiAddictionCallback) {
        // Stores the message callback, then opens a session; prepareToConnectSocket resets
        // closeReason from LOGOUT to IDLE.
        this.antiAddictionCallback = antiAddictionCallback;
        prepareToConnectSocket();
    }

    public void onLogout() {
        // Forgets pending real-name requests and queued callbacks, and cancels the timeout so no
        // onError fires after logout.
        messageIdList.clear();
        callbackList.clear();
        mHandler.removeMessages(CODE_REAL_NAME_AUTHENTICATION_TIME_TIMEOUT);
        closeSocket(CloseReason.LOGOUT);
    }

    public final void log(String msg) {
    }
}
