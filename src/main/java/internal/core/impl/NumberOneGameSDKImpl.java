package internal.core.impl;
import android.app.Application;
import android.text.TextUtils;
import androidx.appcompat.app.AppCompatActivity;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.autologin.bean.AuthLoginThemeConfig;
import com.eldafen.nog_sdk.autologin.bean.source.TOperatorType;
import com.eldafen.nog_sdk.bean.LoginMode;
import com.eldafen.nog_sdk.bean.gameuse.LoginParameter;
import com.eldafen.nog_sdk.bean.gameuse.LoginType;
import com.eldafen.nog_sdk.bean.gameuse.UserInfo;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.callback.NOGMultiCallbackListener;
import com.eldafen.nog_sdk.callback.NOGUnifiedListener;
import com.eldafen.nog_sdk.util.NORREDORManage;
import com.eldafen.nog_sdk.util.NOGUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.xmantiaddiction.XMAntiAddictionManager;
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;
import internal.core.impl.bean.UserData;
import internal.core.impl.dialog.AccountDialog;
import internal.core.impl.dialog.BaseDialog;
import internal.core.impl.dialog.BindPhoneDialog;
import internal.core.impl.dialog.LoginDialog;
import internal.core.impl.dialog.RemindDialog;
import internal.core.impl.http.ApiRequest;
import internal.core.impl.http.HttpMethod;
import internal.core.impl.http.RequestBuilder;
import internal.core.impl.http.callback.HttpCallback;
import internal.core.impl.http.transport.DefaultHttpRequest;
import internal.core.impl.http.transport.HttpRequest;
import internal.core.impl.quicklogin.QuickLoginManager;
import internal.stats.EventTracker;
import unnamed.BindPhoneListener;

/**
 * Implementation of the SDK entry points. It builds requests, shows the dialogs and reports every
 * result through the caller's listener, which may be null at every call site.
 */
public class NumberOneGameSDKImpl extends NumberOneGameSDK {
    public Application application;
    public LoginDialog loginDialog = null;
    public AccountDialog accountDialog = null;
    public RemindDialog remindDialog = null;
    public ArrayList<NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg>>
            multiListeners;
    public NOGUnifiedListener unifiedListener;
    public RemindDialog loginRemindDialog = null;

    @Override
    public void updateVersionInstallCount(int majorVersion, int minorVersion,
                                          NOGCallbackListener<String> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("androidVersion", NOGUtils.getSystemVersion());
        params.put("deviceId", NORREDORManage.getInstance().loginRegisterUUID());
        params.put("gameId", NORREDORManage.getInstance().getKeGameId());
        params.put("majorVersion", majorVersion);
        params.put("minorVersion", minorVersion);

        ApiRequest callCreator
                = new RequestBuilder()
                .params(params)
                .build();

        HttpCallback<String> httpCallback = new HttpCallback<String>() {
            @Override
            public void onError(int code, String msg, String errorData) {
                if (callback != null) {
                    // Callback data on a server error is the raw error body. On a transport
                    // failure (the Throwable overload) it is null.
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "a更新版本安装次数失败: " + msg, errorData);
                }
            }

            @Override
            public void onSuccess(String data, int code, String msg) {
                if (callback != null) {
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS, "更新版本安装次数成功: " + msg, data);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (callback != null) {
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "更新版本安装次数失败: " + throwable.toString(), null);
                }
            }
        };
        HttpRequest httpRequest =
                callCreator.httpRequest;
        // The request must carry a DefaultHttpRequest, because it is cast to that type to issue a
        // raw-body PUT, which the plain ApiRequest helpers used elsewhere do not offer.
        if (httpRequest == null) {
            throw new NullPointerException("httpRequest  is null!");
        } else {
            ((DefaultHttpRequest) httpRequest).execute(HttpMethod.PUT_RAW,
                    "/sdk/api/game/version", httpCallback);
        }
    }

    @Override
    public void validUser(int gameId, NOGCallbackListener<String> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("uid", NORREDORManage.getInstance().getUid());
        new RequestBuilder().params(params).build()
                .post("/sdk/api/validUser", new HttpCallback<String>() {
                    @Override
                    public void onError(int code, String msg, String errorData) {
                        if (callback != null) {
                            callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "有效操作接口失败: " + msg, errorData);
                        }
                    }

                    @Override
                    public void onSuccess(String data, int code, String msg) {
                        if (callback != null) {
                            callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS, "有效操作接口成功: " + msg, data);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (callback != null) {
                            callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "有效操作接口失败: " + throwable.toString(), "");
                        }
                    }
                });
    }

    @Override
    public void verification(AppCompatActivity activity, NOGCallbackListener<AntiAddictionMsg> callback) {
        // The real-name switch is checked before the activity, so a caller always hears that
        // verification is disabled, even with a null activity.
        if (!NORREDORManage.getInstance().isRealNameAuth()) {
            if (callback != null) {
                callback.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_FAILED, "应用暂未开启实名认证功能，请联系游戏客服", null);
            }
            return;
        }
        // A null activity returns without calling the callback, because no dialog can be shown.
        if (activity == null) {
            return;
        }
        int verifyStatus = NORREDORManage.getInstance().verifyStatus();
        // Status 1 reports a minor and 2 an adult, with no dialog. Any other value falls through
        // to the prompt.
        if (verifyStatus == 1 || verifyStatus == 2) {
            if (callback != null) {
                if (verifyStatus == 1) {
                    callback.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_NONAGE, "已实名认证-用户未成年", null);
                } else {
                    callback.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_SUCCESS, "已实名认证-用户成年", null);
                }
            }
            return;
        }
        RemindDialog verifyRemindDialog = new RemindDialog();
        verifyRemindDialog.message = "根据国家相关政策法规，需实名认证后方可进行游戏";
        verifyRemindDialog.type = RemindDialog.Type.PROMPT;
        verifyRemindDialog.listener = new RemindDialog.Listener() {
            @Override
            public void onConfirm() {
                // Confirming hands the same callback to the real-name flow, so the result arrives
                // there rather than here.
                NumberOneGameSDKImpl.this.showRealNameVerify(activity, false, callback);
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.callback(NOGEnumerate.NOG_SDK_NO_VERIFY_STATUS, "暂不认证", null);
                }
            }
        };
        verifyRemindDialog.showDialog(activity.getSupportFragmentManager(), "VerifyRemindDialog");
    }



    @Override
    public void weChatLogin(String s, NOGCallbackListener<String> callback) {
        // The callback is only called when WeChat is unavailable. Otherwise the login result comes
        // back through WeChat's response, carrying the given state string.
        if (NOGUtils.isWeixinAvailable(application)) {
            IWXAPI api = WXAPIFactory.createWXAPI(application, NORREDORManage.getInstance().getWxAppid());
            api.registerApp(NORREDORManage.getInstance().getWxAppid());
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = s;
            api.sendReq(req);
        } else if (callback != null) {
            callback.callback(NOGEnumerate.NOG_SDK_NO_INSTALL_WECHAT, "未安装微信", "未安装微信");
        }
    }

    @Override
    public void pictureVerificationCode(String scene, NOGCallbackListener<String> callback) {
        // Tracking ids depend on whether scene equals "login". A null or any other scene uses the
        // second pair, and equals() on the literal keeps a null scene from throwing.
        EventTracker.track(
                "login".equals(scene) ? "1004" : "1014",
                "login".equals(scene) ? "100410" : "101410");
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        new ApiRequest(params, headers, null, null, null, 0, 0, true, null)
                .get("/sdk/api/imgCaptcha", new HttpCallback<String>() {
                    @Override
                    public void onError(int code, String msg, String errorData) {
                        if (callback != null) {
                            callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, msg, null);
                        }
                        // Both error overloads track the same id, so a server error and a
                        // transport failure count alike.
                        EventTracker.track("login".equals(scene) ? "1004" : "1014", "login".equals(scene) ? "100411" : "101411");
                    }

                    @Override
                    public void onSuccess(String data, int code, String msg) {
                        if (callback != null) {
                            callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS, msg, data);
                        }
                        EventTracker.track("login".equals(scene) ? "1004" : "1014", "login".equals(scene) ? "100412" : "101412");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (callback != null) {
                            callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "图片验证码失败:"+throwable, null);
                        }
                        EventTracker.track("login".equals(scene) ? "1004" : "1014", "login".equals(scene) ? "100411" : "101411");
                    }
                });
    }

    @Override
    public void quickLogin(AppCompatActivity appCompatActivity, AuthLoginThemeConfig authLoginThemeConfig, NOGMultiCallbackListener<UserInfo, Integer> callback) {
        // With no theme config this falls back to the window-mode overload. The lambda only
        // forwards results when the caller gave a listener.
        if (authLoginThemeConfig == null) {
            quickLogin(appCompatActivity, LoginMode.WINDOWS_MODE, (code, msg, bData) -> {
                if (callback != null) {
                    callback.callback(code, msg, bData);
                }
            });
        } else {
            // prepare() completes asynchronously. The window login starts only once its flags and
            // operator type are delivered.
            QuickLoginManager.getInstance().prepare((z, z1, tOperatorType) -> {
                final boolean readSelect = z;
                final boolean useCache = z1;
                final TOperatorType operatorType = tOperatorType;
                NumberOneGameSDKImpl.this.startWindowLogin(authLoginThemeConfig, appCompatActivity, callback, readSelect, useCache, operatorType);
            });
        }
    }

    @Override
    public void unionRequest(boolean type, boolean phone, NOGCallbackListener<String> callback) {
        // The phone flag selects both the tracking ids and whether the WeChat state asks for login
        // or bind.
        EventTracker.track(phone ? "1005" : "1016", phone ? "10050" : "10160");
        if (NOGUtils.isWeixinAvailable(application)) {
            IWXAPI api = WXAPIFactory.createWXAPI(application, NORREDORManage.getInstance().getWxAppid());
            api.registerApp(NORREDORManage.getInstance().getWxAppid());
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The state string goes to WeChat and back in the auth response. The four literals
            // encode the type and phone flags and must match whatever reads that state.
            if (type) {
                req.state = phone ? "nog_wechat_sdk_with_ui_login" : "nog_wechat_sdk_with_ui_bind";
            } else {
                req.state = phone ? "nog_wechat_sdk_no_ui_login" : "nog_wechat_sdk_no_ui_bind";
            }
            api.sendReq(req);
        } else {
            if (callback != null) {
                callback.callback(NOGEnumerate.NOG_SDK_NO_INSTALL_WECHAT, "未安装微信", "未安装微信");
            }
            EventTracker.track(phone ? "1005" : "1016",
                    phone ? "10051" : "10161");
        }
    }

    public final void startLogin(AppCompatActivity activity, final LoginParameter parameter,
                            NOGCallbackListener<UserInfo> callBack) {
        // Quick login is only tried when the parameter lists QUICK_LOGIN. A null parameter goes to
        // the normal login.
        if (parameter != null && parameter.contains(LoginType.QUICK_LOGIN)) {
            QuickLoginManager.getInstance().prepare((z, z1, tOperatorType) -> {
                final boolean readSelect = z;
                final boolean useCache = z1;
                final TOperatorType operatorType = tOperatorType;
                NumberOneGameSDKImpl.this.startAutoLogin(activity, parameter, callBack, readSelect, useCache, operatorType);
            });
        } else {
            normalLogin(activity, parameter, callBack);
        }
    }

    @Override
    public void quickLogin(TOperatorType tOperatorType, String accessToken, String token,
                           NOGCallbackListener<UserInfo> callback) {
        // The parameter named accessToken is sent as "token" and the one named token as
        // "authCode". tOperatorType must be non-null because its type is read here.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", accessToken);
        params.put("loginType", "5");
        params.put("providerType", tOperatorType.getType());
        params.put("gameId", NORREDORManage.getInstance().getKeGameId());
        params.put("platformType", "2");
        params.put("authCode", token);
        EventTracker.track("1025", "10250");
        new RequestBuilder().params(params).build()
                .post("/sdk/api/oneClickLogin", new HttpCallback<UserData>() {
                    @Override
                    public void onError(int code, String msg, String errorData) {
                        // On any failure the stored user and the anti-addiction session are
                        // cleared, so no earlier login survives a failed one-click attempt.
                        NORREDORManage.getInstance().removeUserData();
                        XMAntiAddictionManager.getInstance().onLogout();
                        if (callback != null) {
                            callback.callback(NOGEnumerate.NOG_SDK_QUICK_KEY_LOGIN_ERROR, msg, null);
                        }
                        EventTracker.track("1025", "10251");
                    }

                    @Override
                    public void onSuccess(UserData data, int code, String msg) {
                        // User data is saved before onLogin() so that it and the callback see the
                        // new account.
                        NORREDORManage.getInstance().saveUserData(data);
                        onLogin();
                        if (callback != null) {
                            callback.callback(NOGEnumerate.NOG_SDK_QUICK_KEY_LOGIN_SUCCESS, "一键登录成功", UserInfo.userInfo(data));
                        }
                        EventTracker.track("1025", "10252");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        NORREDORManage.getInstance().removeUserData();
                        XMAntiAddictionManager.getInstance().onLogout();
                        if (callback != null) {
                            callback.callback(NOGEnumerate.NOG_SDK_QUICK_KEY_LOGIN_ERROR, "一键登录失败: " + throwable, null);
                        }
                        EventTracker.track("1025", "10251");
                    }
                });
    }

    /**
     * Only the four login-success codes produce a callback. Any other code, including failures, is
     * dropped without notice.
     */
    public  static  void  dispatchLoginResult(NOGCallbackListener callback, NOGEnumerate code, UserInfo data) {
        if (callback != null) {
            if (code == NOGEnumerate.NOG_SDK_LOGIN_ACCOUNT_LOGIN_SUCCESS) {
                callback.callback(code, "账号登陆成功", data);
            } else if (code == NOGEnumerate.NOG_SDK_PHONE_LONGIN_SUCCESS) {
                callback.callback(code, "手机号登录成功", data);
            } else if (code == NOGEnumerate.NOG_SDK_VISITOR_LOGIN_SUCCESS) {
                callback.callback(code, "游客登录成功", data);
            } else if (code == NOGEnumerate.NOG_SDK_WECHAT_LOGIN_SUCCESS) {
                callback.callback(code, "微信登录成功", data);
            }
        }
    }


    @Override
    public void bindPhone(AppCompatActivity activity, NOGUnifiedListener callback) {
         // A null activity returns without calling the callback.
         if (activity == null) {
             return;
         }
        // The listener is kept in unifiedListener only when non-null. With a null listener the
        // already-bound check is skipped and the dialog opens anyway.
        if (callback != null) {
            unifiedListener = callback;
            boolean phoneBinding = !TextUtils.isEmpty(NORREDORManage.getInstance().getPhone());
            boolean wechatBinding = !TextUtils.isEmpty(NORREDORManage.getInstance().getWechatNickName());
            // When phone and WeChat are both bound, the listener gets a failure carrying both
            // values and no dialog is shown. If only one is bound, the dialog still opens.
            if (phoneBinding && wechatBinding) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("sdkPhone", NORREDORManage.getInstance().getPhone());
                hashMap.put("WechatNickName", NORREDORManage.getInstance().getWechatNickName());
                callback.callback(NOGEnumerate.NOG_SDK_BIND_PHONE_FAILED, "该账号手机号和微信已经绑定过", hashMap);
                return;
            }
        }
        BaseDialog dialog = new BindPhoneDialog();
        // The dialog reports through a BindPhoneListener wrapping the caller's listener, which may
        // be null here.
        dialog.addLsCallbackListener(new BindPhoneListener(callback));
        dialog.showDialog(activity.getSupportFragmentManager(), "BindPhoneDialog");
    }

}
