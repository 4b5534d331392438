package gamesdk.internal.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.bean.PayType;
import com.eldafen.nog_sdk.bean.gameuse.ProductInfo;
import com.eldafen.nog_sdk.bean.gameuse.RechargeInfo;
import com.eldafen.nog_sdk.bean.gameuse.UserInfo;
import com.eldafen.nog_sdk.bean.gameuse.WXOpenInfo;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.callback.NOGMultiCallbackListener;
import com.eldafen.nog_sdk.callback.PayCallback;
import com.eldafen.nog_sdk.util.NORREDORManage;
import com.eldafen.nog_sdk.util.NOGUtils;
import com.eldafen.nog_sdk.util.NetUtils;
import com.eldafen.nog_sdk.util.PingUtils;
import com.xm.xmantiaddiction.XMAntiAddictionManager;
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;
import gamesdk.internal.core.bean.UserData;
import gamesdk.internal.core.helper.SdkHelper;
import gamesdk.internal.core.net.ApiClient;
import gamesdk.internal.core.net.ApiRequest;
import gamesdk.internal.core.net.HttpMethod;
import gamesdk.internal.core.net.http.HttpRequest;
import gamesdk.report.EventTracker;

/**
 * Entry point for pay, login, archive, config and play-time calls. Each network call reports back
 * only through its callback, and every callback may be null.
 */
public class GameSdkImpl extends NumberOneGameSDK {

    public Application application;

    public SdkHelper primaryHelper = null;
    public SdkHelper secondaryHelper = null;

    public long lastLoginTime;
    public String pendingCode;

    public Application.ActivityLifecycleCallbacks activityCallbacks = null;
    public ArrayList<NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg>> antiAddictionListeners;

    @Override
    public void recharge(Activity activity, RechargeInfo rechargeInfo,PayType payType, NOGCallbackListener<ProductInfo> callback) {
        // The checks run in this order and the first failure ends the call. Payment must be
        // enabled, verify status must be 1 or 2, and the order must be present with a fee above
        // zero and a non-empty subject.
        if (!NORREDORManage.getInstance().isPayment()) {
            if (null !=  callback ) {
                callback.callback(NOGEnumerate.NOG_SDK_RECHARGE_INFO_PROMPT,"应用暂未开启支付功能，请联系游戏客服",null);
            }
            return;
        }
        //未实名认证不能支付
        int verifyStatus = NORREDORManage.getInstance().verifyStatus();
        if (verifyStatus != 1 && verifyStatus != 2) {
            if (null != callback) {
                callback.callback(NOGEnumerate.NOG_SDK_NO_VERIFY_STATUS,"用户未实名认证",null);
            }
            return;
        }

        if (rechargeInfo == null) {
            if (null != callback) {
                callback.callback(NOGEnumerate.NOG_SDK_RECHARGE_INFO_PROMPT,"RechargeInfo is null",null);
            }
            return;
        }
        if(rechargeInfo.orderFee <= 0) {
            if (null != callback) {
                callback.callback(NOGEnumerate.NOG_SDK_RECHARGE_INFO_PROMPT,"充值金额不能小于等于0",null);
            }
            return;
        }
        if (TextUtils.isEmpty(rechargeInfo.subject)) {
            if (null != callback) callback.callback(NOGEnumerate.NOG_SDK_RECHARGE_INFO_PROMPT,"subject 不能为null",null);
            return;
        }

        EventTracker.track("1018", "10180");
        // Dispatch uses the enum's position, not its name: 0 is Alipay, 1 WeChat, 2 QR code.
        // Reordering PayType constants changes which channel runs. Any other position starts no
        // payment and never invokes the callback, though 10180 is already tracked.
        switch (payType.ordinal()) {
            case 0:
                NetUtils.ailPay(activity, rechargeInfo, new PayCallback() {
                    @Override
                    public void onComplete(int statusCode, String orderNo, String responData) {
                        if (null != callback) {
                            // Only the Alipay result passes statusCode into the conversion. The
                            // WeChat result below does not.
                            callback.callback(NOGEnumerate.NOG_SDK_RECHARGE_INFO_COMPLETE,orderNo, ProductInfo.transformOrderInfo(responData,statusCode));
                        }
                        EventTracker.track("1018", "101811");
                    }

                    @Override
                    public void onError(int statusCode, String message) {
                        if (null != callback) {
                            // Status 159 or this exact message means verification is still
                            // pending. Matching on message text means a change in server wording
                            // moves the error into the generic prompt branch.
                            if (159 == statusCode ||  "实名认证中".equals(message)) {
                                callback.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_VERIFYING,message,null);
                            } else if ("用户未实名认证".equals(message)) {
                                callback.callback(NOGEnumerate.NOG_SDK_NO_VERIFY_STATUS,message,null);
                            } else {
                                callback.callback(NOGEnumerate.NOG_SDK_RECHARGE_INFO_PROMPT,message,null);
                            }
                        }
                        EventTracker.track("1018", "101812");
                    }
                });
                break;
            case 1:
                NetUtils.weChat(activity, rechargeInfo, new PayCallback() {
                    @Override
                    public void onComplete(int statusCode, String orderNo, String responData) {
                        if (null != callback) {
                            callback.callback(NOGEnumerate.NOG_SDK_RECHARGE_INFO_COMPLETE,orderNo, ProductInfo.transformOrderInfo(responData));
                        }
                        EventTracker.track("1018", "10181");
                    }

                    @Override
                    public void onError(int statusCode, String message) {
                        if (null != callback) {
                            if (159 == statusCode ||  "实名认证中".equals(message)) {
                                callback.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_VERIFYING,message,null);
                            } else if ("用户未实名认证".equals(message)) {
                                callback.callback(NOGEnumerate.NOG_SDK_NO_VERIFY_STATUS,message,null);
                            } else {
                                callback.callback(NOGEnumerate.NOG_SDK_RECHARGE_INFO_PROMPT,message,null);
                            }
                        }
                        EventTracker.track("1018", "10182");
                    }
                });
                break;
            case 2:
                NetUtils.qrPay(activity, rechargeInfo, new PayCallback() {
                    @Override
                    public void onComplete(int statusCode, String orderNo, String responData) {
                        if (null != callback) {
                            // A QR payment returns an image to show, not order details, so it uses
                            // a different conversion.
                            callback.callback(NOGEnumerate.NOG_SDK_RECHARGE_INFO_COMPLETE,orderNo, ProductInfo.transformPayImage(responData));
                        }
                        EventTracker.track("1018", "101821");
                    }

                    @Override
                    public void onError(int statusCode, String message) {
                        if (null != callback) {
                            if (159 == statusCode ||  "实名认证中".equals(message)) {
                                callback.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_VERIFYING,message,null);
                            }else if ("用户未实名认证".equals(message)) {
                                callback.callback(NOGEnumerate.NOG_SDK_NO_VERIFY_STATUS,message,null);
                            } else {
                                callback.callback(NOGEnumerate.NOG_SDK_RECHARGE_INFO_PROMPT,message,null);
                            }
                        }
                        EventTracker.track("1018", "101822");
                    }
                });
                break;
        }
    }


    @Override
    public void removeAntiAddictionListener(NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg> listener) {
        // With no list yet there is nothing to remove, so the call returns quietly.
        if (null == antiAddictionListeners) return;
        antiAddictionListeners.remove(listener);
    }

    @Override
    public void saveDataArchive(int gid, String dataId, String dataText, NOGCallbackListener<String> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("dataId", dataId);
        map.put("dataText", dataText);
        map.put("gid", gid);
        map.put("uid", NORREDORManage.getInstance().getUid());

        new ApiRequest().setParams(map).build().execute("/sdk/api/dataArchiving/addOrUpdateDataArchiving", new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(Object obj, int code, String message) {
                // A successful response is treated as a String payload.
                String data = (String) obj;
                if (null != callback) {
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS, message, data);
                }
            }

            @Override
            public void onError(int code, String message, String data) {
                if (null != callback) {
                    // Concatenating with an empty string turns a null message into "null" rather
                    // than passing null through.
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR,"" + message,data);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (null != callback) {
                    // Transport failures pass an empty string as data, not null.
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR,e.toString(),"");
                }
            }
        });
    }

    @Override
    @Deprecated
    public void statisticsGameTime(Activity activity,boolean isStart,NOGCallbackListener<String> callback) {
        if (null == application || null == activity) return;
        PingUtils primary = PingUtils.getInstance();
        // Each call, start or stop, adds another forwarding listener to the shared PingUtils
        // instance. Nothing here removes them.
        primary.addLsCallbackListener(new NOGCallbackListener<String>() {
            @Override
            public void callback(NOGEnumerate type, String message, String data) {
                if (null != callback) {
                    callback.callback(type,message,data);
                }
            }
        });
        if (isStart) {
            //在onResume开始
            if (null == activityCallbacks) {
                activityCallbacks = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

                    }

                    @Override
                    public void onActivityStarted(@NonNull Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(@NonNull Activity resumedActivity) {
                        // Matches by class, not instance. Any activity of the same class as the
                        // one from the first start call drives the ping. Later start calls with
                        // another activity do not rebind while callbacks are registered.
                        if (resumedActivity.getClass().equals(activity.getClass())) {
                            primary.startGamePing(true);
                        }
                    }

                    @Override
                    public void onActivityPaused(@NonNull Activity activity) {

                    }

                    @Override
                    public void onActivityStopped(@NonNull Activity stoppedActivity) {
                        if (stoppedActivity.getClass().equals(activity.getClass())) {
                            primary.startGamePing(false);
                        }
                    }

                    @Override
                    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

                    }

                    @Override
                    public void onActivityDestroyed(@NonNull Activity activity) {

                    }
                };
                application.registerActivityLifecycleCallbacks(activityCallbacks);
            }
        } else {
            // Clearing the field lets the next start call register fresh callbacks bound to its
            // activity.
            if (null != activityCallbacks) {
                application.unregisterActivityLifecycleCallbacks(activityCallbacks);
                activityCallbacks = null;
            }
        }
        // The lifecycle callbacks react only to later resume and stop events, so the requested
        // state is applied directly here as well.
        primary.startGamePing(isStart);
}

    @Override
    public void tokenLogin(NOGCallbackListener<UserInfo> callback) {
        String token = NORREDORManage.getInstance().getAccessToken();
        int uid = NORREDORManage.getInstance().getUid();
        // A stored token alone is not enough; uid must also be positive before the server check
        // runs.
        if (TextUtils.isEmpty(token) || uid <= 0 ) {
            if (null != callback) {
                callback.callback(NOGEnumerate.NOG_SDK_TOKEN_LOGIN_ERROR,"没有用户登录,请先登录",null);
            }
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("channelId", NORREDORManage.getInstance().getChannelId());
        map.put("uid", NORREDORManage.getInstance().getUid());
        map.put("gameId", NORREDORManage.getInstance().getKeGameId());
        // Combines code and name. For example, code 12 and name "1.2.0" give "12(1.2.0)".
        map.put("androidVersion", NOGUtils.getAppVersionCode() + "(" + NOGUtils.getAppVersionName() + ")");
        map.put("iosVersion", "");
        EventTracker.track("1002", "10020");
        new ApiRequest().setParams(map).build().execute("/sdk/api/checkLogin", new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(Object obj, int code, String message) {
                UserData data = (UserData) obj;
                // User data is saved before onLogin so that login handling and the callback see
                // the refreshed session.
                NORREDORManage.getInstance().saveUserData(data);
                onLogin();
                if (null != callback) {
                    callback.callback(NOGEnumerate.NOG_SDK_TOKEN_LOGIN_SUCCESS,"检查token成功-自动登录成功",UserInfo.userInfo(data));
                }
                EventTracker.track("1002", "10022");
            }

            @Override
            public void onError(int code, String message, String data) {
                // A rejected token clears the stored session and logs out anti-addiction, so no
                // stale login survives a failed check.
                NORREDORManage.getInstance().removeUserData();
                XMAntiAddictionManager.getInstance().onLogout();
                if (null != callback) {
                    callback.callback(NOGEnumerate.NOG_SDK_TOKEN_LOGIN_ERROR,message,null);
                }
                EventTracker.track("1002", "10021");
            }

            @Override
            public void onError(Throwable e) {
                NORREDORManage.getInstance().removeUserData();
                XMAntiAddictionManager.getInstance().onLogout();
                if (null != callback) {
                    callback.callback(NOGEnumerate.NOG_SDK_TOKEN_LOGIN_ERROR,"检查token失败: "+e,null);
                }
                EventTracker.track("1002", "10023");

            }
        });
    }

    @Override
    public void touristsLogin(NOGCallbackListener<UserInfo> callback) {
        // The current session is cleared before the request. A failed visitor login therefore
        // still leaves no user logged in.
        NORREDORManage.getInstance().removeUserData();
        XMAntiAddictionManager.getInstance().onLogout();
        HashMap<String, Object> map = new HashMap<>();
        String android = NOGUtils.getAndroidId(getApplication());
        map.put("android", android);
        map.put("channelId", NORREDORManage.getInstance().getChannelId());
        map.put("deviceId", NORREDORManage.getInstance().loginRegisterUUID());
        map.put("gameId", NORREDORManage.getInstance().getKeGameId());
        // ios 需要添加
        map.put("idfa", "");
        map.put("imei", NOGUtils.getIMEI(getApplication()));
        map.put("oaid", NORREDORManage.getInstance().getOaid());
        map.put("deviceName", NOGUtils.getDeviceBrand());
        map.put("deviceType", NOGUtils.getSystemModel());
        map.put("androidVersion", NOGUtils.getAppVersionCode() + "(" + NOGUtils.getAppVersionName() + ")");
        map.put("iosVersion", "");
        EventTracker.track("1007", "10070");
        new ApiRequest().setParams(map).build().execute("/sdk/api/visitorLogin", new TouristLoginCallback(this, callback));
    }

    @Override
    public void unionLogin(boolean google, String idToken,NOGCallbackListener<UserInfo> callback) {
        // A second call with the same non-empty code within 500 ms is dropped silently, and its
        // callback is never invoked. The code and time are recorded before the request is sent, so
        // a repeat arriving while this one is in flight is also dropped.
        if (!TextUtils.isEmpty(pendingCode) && pendingCode.equals(idToken) && System.currentTimeMillis() - lastLoginTime < 500) {
            return;
        }
        pendingCode = idToken;
        lastLoginTime = System.currentTimeMillis();

        NOGCallbackListener<WXOpenInfo> tmpCallback = (type, message, tData) -> {
            handleWechatResult(google, callback, type, message, tData);
        };

        WeakHashMap<String, Object> bodyMap = new WeakHashMap<>();
        // Stays empty, so the request carries no query parameters.
        WeakHashMap<String, Object> qrMap = new WeakHashMap<>();

        bodyMap.put("code", idToken);
        bodyMap.put("gameId", NORREDORManage.getInstance().getKeGameId());

        WeakHashMap<String, Object> requestBody = new WeakHashMap<>();
        WeakHashMap<String, Object> queryParams = new WeakHashMap<>();
        requestBody.putAll(bodyMap);
        queryParams.putAll(qrMap);
        HttpRequest sdkAuth = new HttpRequest();
        sdkAuth.configure(requestBody, queryParams, null, null, null, 0, 0, true);

        WxOpenIdCallback handler = new WxOpenIdCallback(this, tmpCallback);

        sdkAuth.send(HttpMethod.GET, "/sdk/api/wxOpenId", handler);
    }

    @Override
    public void unionRequest(boolean isAuth, NOGCallbackListener<String> callback) {
        // The two-argument form always passes false as the first flag.
        unionRequest(false, isAuth, callback);
    }

    @Override
    public void unionResponse(String channel, String url) {
        // The second argument is a state tag and the first carries the code. Only these two tags
        // are broadcast, and any other value is ignored.
        if ("nog_wechat_sdk_with_ui_login".equals(url)) {
            Intent intent = new Intent("union_login_response");
            intent.putExtra("nog_wechat_sdk_response_code", channel);
            intent.putExtra("nog_wechat_sdk_response_state", url);
            application.sendBroadcast(intent);
        } else if ("nog_wechat_sdk_with_ui_bind".equals(url)) {
            Intent intent = new Intent("union_binding_response");
            intent.putExtra("nog_wechat_sdk_response_code", channel);
            intent.putExtra("nog_wechat_sdk_response_state", url);
            application.sendBroadcast(intent);
        }
    }

    @Override
    public void universalConfig(int gameId, String tableName, NOGCallbackListener<String> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("gameId", gameId);
        // The server expects the table name under the key "tableId".
        map.put("tableId", tableName);
        map.put("uid", NORREDORManage.getInstance().getUid());

        new ApiRequest().setParams(map).build().execute("/sdk/api/config/getCurrencyConfigByGameIdAndTable", new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(Object obj, int code, String message) {
                String data = (String) obj;
                if (null != callback) {
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS,"通用配置获取成功: "+message,data);
                }

            }

            @Override
            public void onError(int code, String message, String data) {
                if (null != callback) {
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR,"通用配置获取失败: "+message,data);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (null != callback) {
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR,"通用配置获取失败: "+e.toString(),"");
                }
            }
        });
    }

}
