package norredor.core.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import androidx.appcompat.app.AppCompatActivity;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.bean.LoginMode;
import com.eldafen.nog_sdk.bean.gameuse.LoginParameter;
import com.eldafen.nog_sdk.bean.gameuse.NonComputeEvent;
import com.eldafen.nog_sdk.bean.gameuse.UserInfo;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.callback.NOGMultiCallbackListener;
import com.eldafen.nog_sdk.util.AESCipher;
import com.eldafen.nog_sdk.util.NORREDORManage;
import com.eldafen.nog_sdk.util.NOGUtils;
import com.cyvono.CyvonoHelper;
import com.xm.xmantiaddiction.XMAntiAddictionManager;
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import norredor.core.impl.dialog.LoginRegisterDialog;
import norredor.core.impl.dialog.SdkDialog;
import norredor.core.impl.floatwindow.ConfigListener;
import norredor.core.impl.floatwindow.Instance;
import norredor.core.impl.login.LoginFlow;
import norredor.core.impl.net.HttpMethod;
import norredor.core.impl.net.NogRequest;
import norredor.core.impl.net.callback.RequestCallback;
import norredor.core.impl.net.sender.RequestSender;
import norredor.report.DataReporter;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoginListenerAdapter;

public class NumberOneGameSDKImpl extends NumberOneGameSDK {
    public boolean antiAddictionActive = false;
    public Application application;
    public SdkDialog realNameDialog = null;
    public SdkDialog smsDialog = null;
    public LoginRegisterDialog loginDialog = null;

    public ArrayList<NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg>> multiCallbackListeners;

    @Override
    public void norreDorConfig(NOGCallbackListener<String> callback) {
        String gid = NORREDORManage.getInstance().getKeGameId();

        // Both events are reported before the request, whatever its outcome.
        DataReporter.report(
                "1009",
                "10090"
        );
        DataReporter.report(
                "1009",
                "100910"
        );

        Map<String, Object> requestParam = new WeakHashMap<>();
        Map<String, String> headerMap = new WeakHashMap<>();

        requestParam.put("gid", gid);

        NogRequest nogRequest = new NogRequest(
                requestParam,
                headerMap,
                null,
                null,
                null,
                0,
                0,
                true,
                null
        );

        // The game id ends the path. For example, gid "123" gives "/sdk/api/config/123".
        String url = "/sdk/api/config/" + gid;

        // ConfigCallback receives this instance along with the caller's callback.
        nogRequest.send(url, new ConfigCallback(this, callback));
    }

    // 显示登录弹窗
    public final void showLoginDialog(AppCompatActivity context, LoginParameter loginParameter, NOGCallbackListener<UserInfo> callback) {
        // The dialog is built once and reused. loginParameter and the listener are set only on
        // first creation, so later calls with other parameters or callbacks keep the first ones.
        if (loginDialog == null) {
            loginDialog = new LoginRegisterDialog();
            if (loginParameter != null) {
                loginDialog.loginParameter = loginParameter;
            }
            loginDialog.addLsCallbackListener(
                    new LoginListenerAdapter(callback)
            );
        }
        // Skips showing when the dialog is already visible, so repeated calls do not stack a
        // second one.
        if (loginDialog != null && !loginDialog.isVisible()) {
            loginDialog.showDialog(context.getSupportFragmentManager(), "LoginRegisterDialog");
        }
    }

    @Override
    public void nonComputeEventUpload(NonComputeEvent nonComputeEvent, NOGCallbackListener<String> callback) {
        // 1. 参数校验
        if (nonComputeEvent == null) {
            if (callback != null) {
                callback.callback(
                        NOGEnumerate.NOG_SDK_API_REQUEST_ERROR,
                        "\u975e\u8ba1\u7b97\u578b\u4e8b\u4ef6\u4e0a\u4f20\u5931\u8d25 : NonComputeEvent is null",
                        ""
                );
            }
            return;
        }

        // 2. 登录状态校验
        boolean isLogin = NORREDORManage.getInstance().getUid() > 0
                && !TextUtils.isEmpty(NORREDORManage.getInstance().getAccessToken());
        if (!isLogin) {
            if (callback != null) {
                callback.callback(
                        NOGEnumerate.NOG_SDK_API_REQUEST_ERROR,
                        "\u67e5\u770b\u662f\u5426\u5df2\u767b\u5f55",
                        ""
                );
            }
            return;
        }

        // A JSONException is only logged; the callback receives no result in that case.
        try {
            // 3. 构建 JSON
            String jsonString = NOGUtils.toJson(nonComputeEvent);
            JSONObject jsonObject = new JSONObject(jsonString);
            jsonObject.put("uid", NORREDORManage.getInstance().getUid());
            jsonObject.put("channelId", NORREDORManage.getInstance().getChannelId());
            jsonObject.put("version", NOGUtils.getAppVersionCode());

            // 4. 构建请求参数
            Map<String, Object> requestParam = new WeakHashMap<>();
            Map<String, String> headerMap = new WeakHashMap<>();

            // The JSON with uid, channelId and version added goes through CyvonoHelper.ep, and
            // the returned map becomes the form fields.
            Map<String, String> map = CyvonoHelper.ep(jsonObject.toString());

            // 5. 构建 FormBody
            FormBody.Builder formDataBuilder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                // Null values are sent as empty strings and entries with null keys are dropped,
                // since FormBody.Builder needs both.
                String value = (entry.getValue() == null) ? "" : entry.getValue();
                if (key != null) {
                    formDataBuilder.add(key, value);
                }
            }
            FormBody formBody = formDataBuilder.build();

            // 6. 发送请求
            NogRequest nogRequest = new NogRequest(
                    requestParam, headerMap, formBody,
                    null, null, 0, 0, true, null
            );

            // The event is posted as a form body, unlike the other calls, which send a parameter
            // map.
            nogRequest.sendWithBody("/sdk/api/event/e0", new RequestCallback() {
                @Override
                public void onError(int code, String msg, String extraData) {
                    if (callback != null) {
                        callback.callback(
                                NOGEnumerate.NOG_SDK_API_REQUEST_ERROR,
                                "\u975e\u8ba1\u7b97\u578b\u4e8b\u4ef6\u4e0a\u4f20\u5931\u8d25: " + msg,
                                extraData
                        );
                    }
                }

                @Override
                public void onSuccess(Object result, int code, String msg) {
                    // onSuccess is expected to deliver a String; any other type would throw
                    // ClassCastException here.
                    String response = (String) result;
                    if (callback != null) {
                        callback.callback(
                                NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS,
                                "\u975e\u8ba1\u7b97\u578b\u4e8b\u4ef6\u4e0a\u4f20\u6210\u529f: " + msg,
                                response
                        );
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (callback != null) {
                        callback.callback(
                                NOGEnumerate.NOG_SDK_API_REQUEST_ERROR,
                                "\u975e\u8ba1\u7b97\u578b\u4e8b\u4ef6\u4e0a\u4f20\u5931\u8d25: " + throwable.toString(),
                                ""
                        );
                    }
                }
            });

        } catch (JSONException e) {
            String errorMsg = "try\u5f02\u5e38:  " + e;
            DataReporter.log(errorMsg);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only forwarded when the float window has registered a listener.
        Instance host = Instance.getInstance();
        ConfigListener configListener = host.configListener;
        if (configListener != null) {
            configListener.onConfigChanged(true);
        }
    }

    @Override
    public void onLogin() {
        // Cleared first so no earlier session stays flagged active; the manager is logged out even
        // when the user is not real-name authenticated.
        antiAddictionActive = false;
        XMAntiAddictionManager.getInstance().onLogout();
        boolean realNameAuth = NORREDORManage.getInstance().isRealNameAuth();
        // Without real-name authentication the method returns with anti-addiction stopped; only
        // authenticated users get a new session with handleOverTime as its callback.
        if (!realNameAuth) {
            return;
        }
        //实名认证
        XMAntiAddictionManager.getInstance().onLogin(this::handleOverTime);
    }

    @Override
    public void onLogout() {
        XMAntiAddictionManager.getInstance().onLogout();
    }

    @Override
    public void openFloat(Activity activity) {
        // A null activity is ignored, so no float window is shown.
        if (activity == null){
            return;
        }
        Instance host = Instance.getInstance();
        host.showFloat(activity);
    }

    @Override
    public void overallSituationConfig(List<Object> fieldNames, int gameId, NOGCallbackListener<String> callback) {
        // 1. 处理可空参数
        List<Object> safeFieldNames = (fieldNames == null) ? new ArrayList<>() : fieldNames;
        // 2. 构建请求参数
        Map<String, Object> requestParam = new WeakHashMap<>();
        Map<String, String> headerMap = new WeakHashMap<>();
        requestParam.put("fieldNames", safeFieldNames);
        requestParam.put("gameId", gameId);
        // 3. 创建请求实例并发送
        NogRequest nogRequest = new NogRequest(requestParam, headerMap, null, null, null, 0, 0, true, null);
        nogRequest.send("/sdk/api/config", new RequestCallback() {
            @Override
            public void onSuccess(Object result, int code, String message) {
                String data = (String) result;
                if (callback != null) {
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS, "\u5168\u5c40\u914d\u7f6e\u83b7\u53d6\u6210\u529f: " + message, data);
                }
            }

            @Override
            public void onError(int code, String message, String errorData) {
                if (callback != null) {
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "\u5168\u5c40\u914d\u7f6e\u83b7\u53d6\u5931\u8d25: " + message, errorData);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (callback != null) {
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "\u5168\u5c40\u914d\u7f6e\u83b7\u53d6\u5931\u8d25: " + throwable.toString(), "");
                }
            }
        });
    }

    @Override
    public void payNotice(boolean isBrightScreen, int resultStatus, String data) {
       // Two result code sets apply. With isBrightScreen, 0 is success and -2 is undone; otherwise
       // 9000 is success and 6001 is undone. Any other status sends no broadcast.
       if (isBrightScreen) {
            if (resultStatus == 0) { // 支付成功
                Intent intent = new Intent("RECHARGE_SUCCESS_VIEW");
                intent.putExtra("order_status_oid", data);
                application.sendBroadcast(intent);
            } else if (resultStatus == -2 && application != null) {
                Intent intent = new Intent("UNDONE_RECHARGE_VIEW");
                application.sendBroadcast(intent);
            }
    } else {
            if (resultStatus == 9000) {
                    Intent intent = new Intent("RECHARGE_SUCCESS_VIEW");
                    intent.putExtra("order_status_oid", data);
                    application.sendBroadcast(intent);
            }else if (resultStatus==6001){
                if (application != null) {
                    Intent intent = new Intent("UNDONE_RECHARGE_VIEW");
                    application.sendBroadcast(intent);
                }
            }

        }
    }

    @Override
    public void phoneLogin(String phone, String code, NOGCallbackListener<UserInfo> callback) {
        // 1. 清理用户数据，取消防沉迷
        NORREDORManage.getInstance().removeUserData();
        XMAntiAddictionManager.getInstance().onLogout();
        // 2. 参数校验
        if (TextUtils.isEmpty(phone)) {
            if (callback!=null) {
                callback.callback(NOGEnumerate.NOG_SDK_PHONE_LONGIN_ERROR, "\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a", null);
            }
            return;
        }
        if (TextUtils.isEmpty(code)) {
            if (callback!=null) {
                callback.callback(NOGEnumerate.NOG_SDK_PHONE_LONGIN_ERROR, "\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a", null);
            }
            return;
        }
        // Only the phone number is encrypted; the code is sent as entered.
        String aesEncrypt = AESCipher.aesEncrypt(phone);
        // 3. 构建请求参数
        Map<String, Object> requestParam = new WeakHashMap<>();
        requestParam.put("code", code);
        requestParam.put("phone", aesEncrypt);
        requestParam.put("gameId", NORREDORManage.getInstance().getKeGameId());
        requestParam.put("channelId", NORREDORManage.getInstance().getChannelId());
        // Empty on Android; idfa and iosVersion are sent only to keep the field set complete.
        requestParam.put("idfa", "");
        requestParam.put("imei", NOGUtils.getIMEI(getApplication()));
        requestParam.put("oaid", NORREDORManage.getInstance().getOaid());
        requestParam.put("android", NOGUtils.getAndroidId(getApplication()));
        requestParam.put("deviceId", NORREDORManage.getInstance().loginRegisterUUID());
        requestParam.put("deviceName", NOGUtils.getDeviceBrand());
        requestParam.put("deviceType", NOGUtils.getSystemModel());
        // Holds the app's version code and name. For example, code 12 and name "1.2.0" give
        // "12(1.2.0)".
        requestParam.put("androidVersion", NOGUtils.getAppVersionCode() + "(" + NOGUtils.getAppVersionName() + ")");
        requestParam.put("iosVersion", "");

        DataReporter.report("1024","10240");
        // 4. 构建 headers
        Map<String, String> headerMap = new WeakHashMap<>();
        // The sender gets fresh copies of the entries, so later changes to requestParam or
        // headerMap do not reach it.
        Map<String, Object> requestParams2 = new WeakHashMap<>();
        Map<String, String>headersMap2 = new WeakHashMap<>();
        requestParams2.putAll(requestParam);
        headersMap2.putAll(headerMap);
        RequestSender sender = new RequestSender();
        sender.setup(requestParams2, headersMap2, null, null, null, 0, 0, true);
        // 7. 发送 POST 请求
        sender.send(HttpMethod.POST, "/sdk/api/phoneLogin", new PhoneLoginCallback(this, callback));
    }

    @Override
    public void phoneVerificationCode(String phone, String codeType, String graphVerificationCodeId,
                                        String graphVerificationCode, NOGCallbackListener<String> callback) {
        if (TextUtils.isEmpty(phone)) {
            if (callback!=null) {
                callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a", null);
            }
            return;
        }
        // Empty and badly formed numbers are rejected before any event is reported or request
        // sent.
        if (!NOGUtils.isPhone(phone)) {
            if (callback!=null) {
                callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "\u8bf7\u8f93\u5165\u6b63\u786e\u624b\u673a\u53f7", null);
            }
            return;
        }
        Map<String, Object> paramsMap = new WeakHashMap<>();
        // The phone is sent encrypted; graphVerificationCodeId and graphVerificationCode go out as
        // "uuid" and "code".
        paramsMap.put("phone", AESCipher.aesEncrypt(phone));
        paramsMap.put("type", codeType);
        paramsMap.put("uuid", graphVerificationCodeId);
        paramsMap.put("code", graphVerificationCode);
        paramsMap.put("userName", "");
        paramsMap.put("gid", NORREDORManage.getInstance().getKeGameId());

        // "login" selects event 1004 and any other codeType selects 1014. The suffix is 0 before
        // sending, 1 on either error and 2 on success, e.g. "login" gives 10040, then 10041 or
        // 10042.
        DataReporter.report(
                "login".equals(codeType) ? "1004" : "1014",
                "login".equals(codeType) ? "10040" : "10140");

        // 4. 构建 headers
        Map<String, String> headerMap = new WeakHashMap<>();
        Map<String, Object> requestParams2 = new WeakHashMap<>();
        Map<String, String>headersMap2 = new WeakHashMap<>();
        requestParams2.putAll(paramsMap);
        headersMap2.putAll(headerMap);
        RequestSender sender = new RequestSender();
        sender.setup(requestParams2, headersMap2, null, null, null, 0, 0, true);
        // 7. 发送 POST 请求
        sender.send(HttpMethod.POST, "/sdk/api/sendCaptcha", new RequestCallback() {
            @Override
            public void onError(int code, String message, String errorData) {
                if (callback!=null) {
                    // Server code 102 becomes LOGIN_GO_GRAPH_CODE; every other server error
                    // becomes a plain request error.
                    if (102==code){
                        callback.callback(NOGEnumerate.LOGIN_GO_GRAPH_CODE, message, null);
                    }else {
                        callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, message, null);
                    }
                }
                DataReporter.report(
                        "login".equals(codeType) ? "1004" : "1014",
                        "login".equals(codeType) ? "10041" : "10141");
            }

            @Override
            public void onSuccess(Object data, int code, String message) {
                if (callback!=null) {
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS, message, null);
                }
                DataReporter.report(
                        "login".equals(codeType) ? "1004" : "1014",
                        "login".equals(codeType) ? "10042" : "10142");
            }

            @Override
            public void onError(Throwable throwable) {
                if (callback!=null) {
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "\u83b7\u53d6\u9a8c\u8bc1\u7801\u5931\u8d25:" + throwable, null);
                }
                DataReporter.report(
                        "login".equals(codeType) ? "1004" : "1014",
                        "login".equals(codeType) ? "10041" : "10141");
            }
        });
    }

    @Override
    public void pictureVerificationCode(NOGCallbackListener<String> callback) {
        pictureVerificationCode("", callback);
    }

    //=========================一键认证登录===========================
    @Override
    public void quickLogin(AppCompatActivity context, LoginMode mode, NOGCallbackListener<UserInfo> callback) {
        // No login starts here. Login begins only when LoginFlow invokes this listener with
        // isPhone, canQuick and operatorType.
        LoginFlow loginFlow = LoginFlow.getInstance();
        loginFlow.setModeListener((isPhone, canQuick, operatorType)
                -> startModeLogin(mode, context, callback, isPhone, canQuick, operatorType));
    }

    @Override
    public void readDataArchive(int gid, String uid, NOGCallbackListener<String> callback) {
        Map<String, Object> requestParam = new WeakHashMap<>();
        Map<String, String> headerMap = new WeakHashMap<>();

        // The uid argument is the archive's data id, not the logged-in user; the session uid is
        // sent separately.
        requestParam.put("dataId", uid);
        requestParam.put("gid", gid);
        requestParam.put("uid", NORREDORManage.getInstance().getUid());

        NogRequest nogRequest = new NogRequest(
                requestParam,
                headerMap,
                null,
                null,
                null,
                0,
                0,
                true,
                null
        );
        // The path carries gid, the data id and the logged-in uid. For example, gid 7, uid "a1"
        // and session uid 42 give "/sdk/api/dataArchiving/getDataArchivingByDataId/7/a1/42".
        String url="/sdk/api/dataArchiving/getDataArchivingByDataId/"+gid+"/"+uid+"/"+NORREDORManage.getInstance().getUid();
        nogRequest.send(url, new RequestCallback() {
            @Override
            public void onError(int code, String message, String errorData) {
                if (callback != null) {
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, ""+message, errorData);
                }
            }

            @Override
            public void onSuccess(Object result, int code, String message) {
                String data = (String) result;
                if (callback != null) {
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS, message, data);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (callback != null) {
                callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "" + throwable.toString(), "");
            }
         }
        });
    }
}
