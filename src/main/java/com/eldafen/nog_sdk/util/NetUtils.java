/*
 * Starts recharge payments by three routes that share one pattern: copy a RechargeInfo into a
 * parameter map, show NOGLoading when an activity is given, post the map to a server endpoint, and
 * handle the reply in an ApiCallback. ailPay hands the returned order string to the Alipay PayTask
 * on a new thread. It then passes the result map to the shared static mHandler, which turns the
 * status into a broadcast through the SDK application, while the same thread reports the status to
 * the PayCallback. qrPay only forwards the server reply, and weChat broadcasts the order oid and
 * launches a WeChat PayReq.
 */
package com.eldafen.nog_sdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.bean.gameuse.RechargeInfo;
import com.eldafen.nog_sdk.callback.PayCallback;
import com.eldafen.nog_sdk.view.NOGLoading;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import sdk.core.impl.http.RequestBuilder;
import sdk.core.internal.net.callback.ApiCallback;
import alravo.internal.impl.NumberOneGameSDKImpl;
import alravo.nog_sdk_util.NorreDorUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NetUtils {
    /**
     * The msg.what value that ailPay's pay thread sets, and the only case mHandler acts on.
     */
    public static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    public static Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    //支付宝支付请求返回的结果
                    String oid = null;
                    String resultStatus = null;
                    @SuppressWarnings("unchecked")
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    // Walks the map that payV2 returned plus the oid that ailPay added; only
                    // resultStatus and oid feed the broadcasts below.
                    if (payResult != null) {
                        Set<String> keys = payResult.keySet();
                        for (String key : keys) {
                            if (TextUtils.equals(key, "resultStatus")) {
                                resultStatus = payResult.get(key);
                            } else if (TextUtils.equals(key, "result")) {
                                String result = payResult.get(key);
                            } else if (TextUtils.equals(key, "memo")) {
                                String memo = payResult.get(key);
                            } else if (TextUtils.equals(key, "oid")) {
                                oid = payResult.get(key);
                            }
                        }
                    }

                    NumberOneGameSDK sdk = NumberOneGameSDK.defaultSDK();
                    // The status string is compared as a number, e.g. "6001" becomes 6001.
                    int payStatus = Integer.parseInt(resultStatus);
                    // The default SDK must be a NumberOneGameSDKImpl so that its application can be
                    // reached.
                    NumberOneGameSDKImpl sdkImpl = (NumberOneGameSDKImpl) sdk;
                    // A status of 9000 broadcasts RECHARGE_SUCCESS_VIEW with the order oid under
                    // order_status_oid; 6001 broadcasts UNDONE_RECHARGE_VIEW, but only when the
                    // application is set; every other status sends nothing.
                    if (payStatus == 9000) {
                        Intent intent = new Intent("RECHARGE_SUCCESS_VIEW");
                        intent.putExtra("order_status_oid", oid);
                        sdkImpl.application.sendBroadcast(intent);
                    } else if (payStatus == 6001 && sdkImpl.application != null) {
                        //   resultStatus=6001  取消支付
                        Intent intent = new Intent("UNDONE_RECHARGE_VIEW");
                        sdkImpl.application.sendBroadcast(intent);
                    }
                }
                break;
            }
        }
    };


    /**
     * Creates an order at /sdk/api/recharge/ali and pays it with the Alipay client. A null
     * rechargeInfo ends the call with no callback at all. With a null activity the order is still
     * created, but the pay thread returns before paying.
     */
    public static void ailPay(final Activity activity, RechargeInfo rechargeInfo, final PayCallback callback) {
        if (rechargeInfo == null) {
            return;
        }
        // qrPay and weChat send the same eleven fields. gameId comes from NORREDORManage, not from
        // rechargeInfo.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("content", rechargeInfo.content);
        params.put("extra", rechargeInfo.extra);
        params.put("gameId", NORREDORManage.getInstance().getKeGameId());
        params.put("orderFee", rechargeInfo.orderFee);
        params.put("productId", rechargeInfo.productId);
        params.put("roleId", rechargeInfo.roleId);
        params.put("serverId", rechargeInfo.serverId);
        params.put("subject", rechargeInfo.subject);
        params.put("currencyType", rechargeInfo.currencyType);
        params.put("payType", rechargeInfo.payType);
        params.put("gameOrderId", rechargeInfo.gameOrderId);

        if (activity != null) NOGLoading.getInstance().showLoading(activity);


        new RequestBuilder().params(params).build().post("/sdk/api/recharge/ali", new ApiCallback<String>() {

            @Override
            public void onSuccess(final String result, int code, final String message) {
                // An empty body counts as failure and goes to onError with the server's code and
                // message.
                if (TextUtils.isEmpty(result)) {
                    if (callback != null) callback.onError(code, message);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // content is the order string passed unchanged to payV2, and oid comes from
                    // the nested order object; e.g. {"content":"s","order":{"oid":"A1"}} gives
                    // orderInfo "s" and oid "A1".
                    String content = jsonObject.optString("content");
                    final String orderInfo = content;
                    final String oid = jsonObject.optJSONObject("order").optString("oid");
                    // payV2 blocks until the user leaves the Alipay screen, so the payment runs on
                    // its own thread instead of in the network callback.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (activity == null) return;
                            // 构造PayTask 对象
                            PayTask alipay = new PayTask(activity);
                            // 调用支付接口，获取支付结果
                            Map<String, String> payResult = alipay.payV2(orderInfo, true);
                            // The oid is added to the result so that mHandler can name the order
                            // in its success broadcast.
                            payResult.put("oid", oid);

                            // Broadcasting goes through mHandler on its Looper thread, while the
                            // PayCallback below is called on this pay thread, so the two may run
                            // in either order.
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = payResult;
                            mHandler.sendMessage(msg);
                            if (callback != null) {
                                int payStatus;
                                // A missing or empty resultStatus is reported as -1; otherwise it
                                // is parsed, e.g. "9000" gives 9000. onComplete receives this
                                // status with the server's message and the raw order reply, not
                                // the payV2 result map.
                                String resultStatus = payResult.get("resultStatus");
                                if (TextUtils.isEmpty(resultStatus)) {
                                    payStatus = -1;
                                } else {
                                    payStatus = Integer.parseInt(resultStatus);
                                }
                                callback.onComplete(payStatus, message, result);
                            }
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();

                } catch (JSONException e) {
                    // A malformed reply is only logged, so the callback hears nothing for this
                    // order.
                    NorreDorUtils.logError("try异常:  " + e.toString());
                }
            }

            @Override
            public void onError(Throwable ex) {
                // A thrown failure carries no server code, so -1 is passed.
                if (callback != null) callback.onError(-1, "网络异常");
                NorreDorUtils.logError("支付宝支付: " + ex.toString());
            }

            @Override
            public void onError(int code, String errMsg, String desc) {
                // A server-reported error forwards code and errMsg; desc only reaches the log.
                if (callback != null) callback.onError(code, errMsg);
                NorreDorUtils.logError("支付宝支付 onError: " + errMsg + "    " + desc);
            }
        });
    }


    /**
     * 聚合扫一扫
     */
    public static void qrPay(final Activity activity, final RechargeInfo rechargeInfo, final PayCallback callback) {
        // qrPay asks /sdk/api/pay/getQrImage for a payment code; a null rechargeInfo returns
        // without a callback.
        if (rechargeInfo == null) {
            return;
        }

        final HashMap<String, Object> params = new HashMap<>();
        params.put("content", rechargeInfo.content);
        params.put("extra", rechargeInfo.extra);
        params.put("gameId", NORREDORManage.getInstance().getKeGameId());
        params.put("orderFee", rechargeInfo.orderFee);
        params.put("productId", rechargeInfo.productId);
        params.put("roleId", rechargeInfo.roleId);
        params.put("serverId", rechargeInfo.serverId);
        params.put("subject", rechargeInfo.subject);
        params.put("currencyType", rechargeInfo.currencyType);
        params.put("payType", rechargeInfo.payType);
        params.put("gameOrderId", rechargeInfo.gameOrderId);

        if (activity != null) NOGLoading.getInstance().showLoading(activity);

        // On success the server's code, message and raw reply go to onComplete unchanged, so the
        // caller reads the QR data from result itself.
        new RequestBuilder().params(params).build().post("/sdk/api/pay/getQrImage", new ApiCallback<String>() {
            @Override
            public void onSuccess(final String result, int code, final String message) {
                if (TextUtils.isEmpty(result)) {
                    if (callback != null) callback.onError(code, message);
                    return;
                }
                try {
                    // The reply must parse as a JSON object before onComplete is called; a parse
                    // failure is only printed and the callback is not called.
                    JSONObject js = new JSONObject(result);
                    String oid = js.optString("oid");
                    if (callback != null) {
                        callback.onComplete(code, message, result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errCode, String message, String desc) {
                if (callback != null) callback.onError(errCode, message);
                NorreDorUtils.logError("二维码支付 onError :  " + message + "    " + desc);
            }

            @Override
            public void onError(Throwable ex) {
                // Thrown failures use code -1 and append the exception text to the message.
                if (callback != null) callback.onError(-1, "获取聚合二维码失败:" + ex);
                NorreDorUtils.logError("二维码支付:  " + ex.toString());
            }
        });
    }

    /**
     * 微信
     */
    public static void weChat(final Activity activity, RechargeInfo rechargeInfo, final PayCallback callback) {
        // weChat creates an order at /sdk/api/recharge/wx and starts WeChat payment; a null
        // rechargeInfo returns without a callback.
        if (rechargeInfo == null) {
            return;
        }

        final HashMap<String, Object> params = new HashMap<>();
        params.put("content", rechargeInfo.content);
        params.put("extra", rechargeInfo.extra);
        params.put("gameId", NORREDORManage.getInstance().getKeGameId());
        params.put("orderFee", rechargeInfo.orderFee);
        params.put("productId", rechargeInfo.productId);
        params.put("roleId", rechargeInfo.roleId);
        params.put("serverId", rechargeInfo.serverId);
        params.put("subject", rechargeInfo.subject);
        params.put("currencyType", rechargeInfo.currencyType);
        params.put("payType", rechargeInfo.payType);
        params.put("gameOrderId", rechargeInfo.gameOrderId);

        if (activity != null) NOGLoading.getInstance().showLoading(activity);

        new RequestBuilder().params(params).build().post("/sdk/api/recharge/wx", new ApiCallback<String>() {

            @Override
            public void onSuccess(final String result, int code, final String message) {
                // The WeChat API is created from the activity, so a null activity is reported
                // through onError with the server's code and message, even though the order was
                // created.
                if (TextUtils.isEmpty(result) || activity == null) {
                    if (callback != null) callback.onError(code, message);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The oid goes out as a sticky broadcast before payment starts, so a receiver
                    // registered after this call still gets the last oid.
                    String oid = jsonObject.optJSONObject("order").optString("oid");
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("com.yihao.demo_new.wecha_pay_oid");
                    intent.putExtra("wechat_oid", oid);
                    NumberOneGameSDK.defaultSDK().getApplication().sendStickyBroadcast(intent);

                    JSONObject jsonObj = jsonObject.optJSONObject("content");
                    // The API is created and registered with the configured WeChat app id before
                    // any request is sent.
                    IWXAPI api = WXAPIFactory.createWXAPI(activity, NORREDORManage.getInstance().getWxAppid());
                    api.registerApp(NORREDORManage.getInstance().getWxAppid());
                    // Each PayReq field is copied by key from the reply's content object; a
                    // missing key becomes an empty string through optString.
                    PayReq req = new PayReq();
                    req.appId = jsonObj.optString("appId");
                    req.partnerId = jsonObj.optString("partnerId");
                    req.prepayId = jsonObj.optString("prepayId");
                    req.nonceStr = jsonObj.optString("nonceStr");
                    req.timeStamp = jsonObj.optString("timeStamp");
                    req.packageValue = jsonObj.optString("packageValue");
                    req.sign = jsonObj.optString("sign");
                    // sendReq only launches WeChat, so onComplete reports the server's code right
                    // after launch, not the payment outcome.
                    api.sendReq(req);
                    if (callback != null) {
                        callback.onComplete(code, message, result);
                    }
                    NorreDorUtils.logError("微信支付 orderId:  " + oid);
                } catch (JSONException e) {
                    // A malformed reply is only logged and the callback is not called.
                    NorreDorUtils.logError("try异常:  " + e);
                }
            }

            @Override
            public void onError(Throwable ex) {
                // Thrown failures carry no server code, so -1 is passed with a fixed message.
                if (callback != null) callback.onError(-1, "网络异常");
                NorreDorUtils.logError("微信支付:  " + ex.toString());
            }

            @Override
            public void onError(int errCode, String message, String desc) {
                if (callback != null) callback.onError(errCode, message);
                NorreDorUtils.logError("微信支付 onError :  " + message + "    " + desc);
            }
        });
    }
}
