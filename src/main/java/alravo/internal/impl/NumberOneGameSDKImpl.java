/*
 * Implements the game SDK's public calls: account, phone, visitor, token, one-tap and WeChat
 * login, real-name checks with anti-addiction prompts, recharge, rankings, data archives,
 * configuration queries, event upload and app download. Nearly every call reads the game id,
 * channel id, uid and access token from the NORREDORManage singleton, fills a parameter map, and
 * sends it through ApiClient or RequestBuilder. The reply is then turned into an NOGEnumerate
 * code, a message and data on the caller's listener. The login replies handled in this class save
 * UserData and call onLogin, which restarts the anti-addiction session; new login attempts and
 * failed ones clear it with removeUserData and XMAntiAddictionManager.onLogout. Dialog instances,
 * anti-addiction listeners and prompt flags live in public fields, so repeated prompts and the
 * callback classes reuse the same state.
 */
package alravo.internal.impl;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.autologin.bean.AuthLoginThemeConfig;
import com.eldafen.nog_sdk.autologin.bean.AutoLoginConfig;
import com.eldafen.nog_sdk.autologin.bean.source.TOperatorType;
import com.eldafen.nog_sdk.autologin.business.ui.AutoLoginUtils;
import com.eldafen.nog_sdk.autologin.listener.AvoidPwdLoginInitListener;
import com.eldafen.nog_sdk.autologin.listener.AvoidPwdLoginListener;
import com.eldafen.nog_sdk.autologin.listener.LoginBtnListener;
import com.eldafen.nog_sdk.autologin.listener.PreGetNumberListener;
import com.eldafen.nog_sdk.bean.LoginMode;
import com.eldafen.nog_sdk.bean.PayType;
import com.eldafen.nog_sdk.bean.gameuse.AppUpdataBean;
import com.eldafen.nog_sdk.bean.gameuse.BatchComputeEvent;
import com.eldafen.nog_sdk.bean.gameuse.BatchNonComputeEvent;
import com.eldafen.nog_sdk.bean.gameuse.ComputeEvent;
import com.eldafen.nog_sdk.bean.gameuse.InitParameter;
import com.eldafen.nog_sdk.bean.gameuse.LoginParameter;
import com.eldafen.nog_sdk.bean.gameuse.LoginType;
import com.eldafen.nog_sdk.bean.gameuse.NonComputeEvent;
import com.eldafen.nog_sdk.bean.gameuse.OrderInfo;
import com.eldafen.nog_sdk.bean.gameuse.PayConfigInfo;
import com.eldafen.nog_sdk.bean.gameuse.ProductInfo;
import com.eldafen.nog_sdk.bean.gameuse.RechargeInfo;
import com.eldafen.nog_sdk.bean.gameuse.RechargeRecordInfo;
import com.eldafen.nog_sdk.bean.gameuse.UserInfo;
import com.eldafen.nog_sdk.bean.gameuse.WXOpenInfo;
import com.eldafen.nog_sdk.callback.DownloadListener;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.callback.NOGMultiCallbackListener;
import com.eldafen.nog_sdk.callback.NOGUnifiedListener;
import com.eldafen.nog_sdk.callback.PayCallback;
import com.eldafen.nog_sdk.util.AESCipher;
import com.eldafen.nog_sdk.util.CrashUtils;
import com.eldafen.nog_sdk.util.EncryptUtils;
import com.eldafen.nog_sdk.util.NORREDORManage;
import com.eldafen.nog_sdk.util.NOGUtils;
import com.eldafen.nog_sdk.util.NetUtils;
import com.eldafen.nog_sdk.util.PingUtils;
import com.eldafen.nog_sdk.view.NOGLoading;
import com.cyvono.CyvonoHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.xmantiaddiction.XMAntiAddictionManager;
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;
import com.xm.xmcommon.XMCommonManager;
import com.xm.xmlog.XMLogManager;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import alravo.nog_sdk_util.NorreDorUtils;
import core.account.login.QuickLoginCallback;
import core.account.login.autologin.AvoidPwdLoginManager;
import core.platform.sdk.dialog.BindPhoneDialog;
import core.ui.dialog.recharge.RechargeCenterDialog;
import dralavan.nog_sdk_for.dralavan.AccountLoginCallback;
import dralavan.nog_sdk_for.dralavan.AutoLoginConfigCallback;
import dralavan.nog_sdk_for.dralavan.AutoLoginInitCallback;
import dralavan.nog_sdk_for.dralavan.BindPhoneCallback;
import dralavan.nog_sdk_for.dralavan.LoginLogic;
import dralavan.nog_sdk_for.dralavan.PayConfigCallback;
import dralavan.nog_sdk_for.dralavan.PhoneLoginCallback;
import dralavan.nog_sdk_for.dralavan.RealNameCallback;
import dralavan.nog_sdk_for.dralavan.VisitorLoginCallback;
import dralavan.nog_sdk_for.dralavan.WxOpenIdCallback;
import dralavan.nog_sdk_for.dralavan.nog_sdk_char.OrderRecord;
import dralavan.nog_sdk_for.dralavan.nog_sdk_char.UserData;
import dralavan.nog_sdk_for.dralavan.nog_sdk_goto.FloatView;
import dralavan.nog_sdk_for.dralavan.nog_sdk_goto.FloatWindowManager;
import internal.core.support.ActivityTracker;
import internal.core.support.ModuleConfigCallback;
import norredor.core.internal.dialog.BaseDialogFragment;
import norredor.core.internal.dialog.LoginDialog;
import sdk.core.impl.dialog.VerifyDialog;
import sdk.core.impl.dialog.VerifyRemindDialog;
import sdk.core.impl.http.RequestBuilder;
import sdk.core.internal.net.ApiMethod;
import sdk.core.internal.net.api.ApiClient;
import sdk.core.internal.net.api.DownloadCallback;
import sdk.core.internal.net.callback.ApiCallback;
import sdk.core.platform.AgreementConfigCallback;
import sdk.core.platform.LoginStatusListener;
import sdk.core.platform.RechargeRecordCallback;
import sdk.core.platform.SwitchStatusListener;
import sdk.core.platform.VerifyStatusListener;
import sdk.internal.ui.dialog.ReminderDialog;
import sdkcore.ui.view.dialog.ExitGameDialog;
import unnamed.BindPhoneListener;
import unnamed.ExitGameCallback;
import unnamed.LoginListenerAdapter;
import unnamed.RechargeListenerAdapter;
import unnamed.VerifiedListenerAdapter;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK implementation. initSDK must run first: it stores the Application and the game id that most
 * calls below read back through NORREDORManage.
 */
public class NumberOneGameSDKImpl extends NumberOneGameSDK implements LoginLogic {

    /**
     * Listener for bind results and for the deprecated bindPhone. The three-argument initSDK
     * stores its third argument here, the two-argument initSDK resets it to null, and
     * bindPhone(activity, callback) replaces it with any non-null callback it gets.
     */
    public NOGUnifiedListener unifiedListener;
    /**
     * Set by either initSDK. getApplication throws while it is null. payNotice, unionResponse,
     * weChatLogin, statisticsGameTime and the one-tap retries read this field directly instead of
     * going through getApplication.
     */
    public Application application;
    /**
     * Created on the first addAntiAddictionListener call, which skips listeners already present.
     * clearAntiAddictionListener empties it and sets it back to null, so every reader checks for
     * null before looping.
     */
    public ArrayList<NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg>> antiAddictionListeners;
    /**
     * Non-null only while statisticsGameTime(…, true) has registered its callbacks. The stop call
     * unregisters them and resets this to null, so a later start registers a fresh set.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = null;

    @Override
    public Application getApplication() {
        // Code that asks for a Context before initSDK has run gets a NullPointerException here,
        // not a null Application.
        if (application == null) {
            throw new NullPointerException("application is not");
        }
        return application;
    }

    /**
     * Starts the common and log managers with no arguments. The Application and config reach the
     * common manager separately, through preInit in initSDK.
     */
    @Override
    public void initCoreSDK() {
        XMCommonManager.getInstance().init();
        XMLogManager.getInstance().init();
    }

    @Override
    public void initSDK(final Application application, InitParameter initParameter) {
        if (application == null) {
            throw new NullPointerException("Application  is null!");
        }
        if (initParameter == null || initParameter.getXMConfig() == null) {
            throw new NullPointerException("InitParameter  is null!");
        }
        // The game id is only checked on the parameter here. Every request afterwards reads it
        // back from NORREDORManage.
        if (TextUtils.isEmpty(initParameter.getKeGameId())) {
            throw new NullPointerException("InitParameter  is null!");
        }
        // Must be set before ActivityTracker.init and the managers below, which may call back into
        // getApplication.
        this.application = application;
        ActivityTracker.init(application);
        // The return value is not used here. The same call later supplies deviceId in the login,
        // register, visitor and version requests.
        NORREDORManage.getInstance().loginRegisterUUID();
        // Must come before getKeGameId below, which reads the id from NORREDORManage and not from
        // initParameter.
        NORREDORManage.getInstance().saveInitParameter(initParameter);
        // This form of initSDK takes no unified listener, so one left by an earlier three-argument
        // call is dropped.
        unifiedListener = null;
        XMCommonManager.getInstance().preInit(application, initParameter.getXMConfig());
        CrashUtils.init(application);
        final String keGameId = NORREDORManage.getInstance().getKeGameId();
        // Two event pairs are reported before any request goes out. norreDorConfig reports the
        // same two pairs.
        NorreDorUtils.reportShowActivity("1009", "10090");
        NorreDorUtils.reportShowActivity("1009", "100910");
        // Only gid is placed in the parameters and the header map stays empty. Both maps are
        // copied into new maps before setParams.
        WeakHashMap<String, Object> requestParams = new WeakHashMap<>();
        WeakHashMap<String, String> headerMaps = new WeakHashMap<>();
        requestParams.put("gid", keGameId);

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        WeakHashMap<String, String> header = new WeakHashMap<>();
        params.putAll(requestParams);
        header.putAll(headerMaps);
        ApiClient configRequest = new ApiClient();
        configRequest.setParams(params, header, null, null, null, 0, 0, true);
        // Fetches this game's config. AgreementConfigCallback gets a null callback because no
        // caller waits on this result during init.
        configRequest.request(ApiMethod.GET, "/sdk/api/config/" + keGameId, new AgreementConfigCallback(this, null));

        WeakHashMap<String, Object> systemRequestParams = new WeakHashMap<>();
        WeakHashMap<String, String> systemHeaderMaps = new WeakHashMap<>();

        WeakHashMap<String, Object> systemParams = new WeakHashMap<>();
        WeakHashMap<String, String> systemHeader = new WeakHashMap<>();
        systemParams.putAll(systemRequestParams);
        systemHeader.putAll(systemHeaderMaps);
        ApiClient systemRequest = new ApiClient();
        systemRequest.setParams(systemParams, systemHeader, null, null, null, 0, 0, true);
        // The system config request carries no parameters. ModuleConfigCallback is given this
        // instance.
        systemRequest.request(ApiMethod.GET, "/sdk/api/config/system/conf", new ModuleConfigCallback(this));
        // Sets up one-tap login with the debug flag from the parameter. If checkStatus later
        // reports it as not initialized, startModeLogin, startWindowLogin and startAutoLogin run
        // this init again with the stored debug flag.
        AvoidPwdLoginManager.getInstance().init(application, initParameter.isDebug(), new AutoLoginInitCallback(this));
        NorreDorUtils.reportShowActivity("1001", "10010");

    }


    @Override
    public NOGUnifiedListener getUnifiedListener() {
        return unifiedListener;
    }

    /**
     * sdk api 请求
     *
     * @param activity
     * @param parameter
     * @param callback
     */
    @Override
    public void login(final AppCompatActivity activity, LoginParameter parameter, final NOGCallbackListener<UserInfo> callback) {
        // A null activity returns without calling the callback, so the caller gets no answer at
        // all.
        if (activity == null)
            return;

        // A user counts as logged in only with both a non-empty stored token and a uid above 0. If
        // either is missing, the flow goes to startLogin and no check request is sent.
        String token = NORREDORManage.getInstance().getAccessToken();
        int isLogin = NORREDORManage.getInstance().getUid();
        if (!TextUtils.isEmpty(token) && isLogin > 0) {

            String channelId = NORREDORManage.getInstance().getChannelId();
            int uid = NORREDORManage.getInstance().getUid();
            String gameId = NORREDORManage.getInstance().getKeGameId();
            HashMap<String, Object> params = new HashMap<>();

            params.put("channelId", channelId);
            params.put("uid", uid);
            params.put("gameId", gameId);
            // androidVersion is the app version code followed by the version name in parentheses.
            // For example, code 12 with name 1.2.0 gives 12(1.2.0).
            String androidVersion = NOGUtils.getAppVersionCode() + "(" + NOGUtils.getAppVersionName() + ")";
            params.put("androidVersion", androidVersion);
            params.put("iosVersion", "");

            // The loading view is shown before the request. ApiClient stops it after the reply.
            NOGLoading.getInstance().showLoading(activity);
            NorreDorUtils.reportShowActivity("1002", "10020");
            // LoginStatusListener receives the check result together with this activity, the login
            // parameter and the callback.
            new RequestBuilder().params(params).build().post("/sdk/api/checkLogin",
                    new LoginStatusListener(this, activity, parameter, callback));
        } else {
            // Anti-addiction is logged out before startLogin shows any login UI.
            XMAntiAddictionManager.getInstance().onLogout();
            startLogin(activity, parameter, callback);
        }
    }

    @Override
    public void getRank(int gameId, int uid, int type, final NOGCallbackListener<String> callback) {
        // gid, uid and type all come from the caller. Nothing is read from NORREDORManage.
        HashMap<String, Object> params = new HashMap<>();
        params.put("gid", gameId);
        params.put("uid", uid);
        params.put("type", type);
        new RequestBuilder().params(params).build().post("/sdk/api/rankingList/getRank", new ApiCallback() {

            @Override
            public void onError(int errorCode, String errorMsg, String baseModelInfo) {
                // Both error paths report NOG_SDK_API_REQUEST_ERROR. The server-error path passes
                // the reply's extra info as data, and the exception path passes null.
                if(callback!=null){
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR,"获取个人排行榜失败: "+errorMsg,baseModelInfo);
                }
            }

            @Override
            public void onError(Throwable arg0) {
                if(callback!=null){
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR,"获取个人排行榜失败: "+arg0.toString(),null);
                }
            }

            @Override
            public void onSuccess(Object response, int code, String message) {
                // The raw ApiCallback delivers the reply as Object. It is handed on as a String.
                String data = (String) response;
                if(callback!=null){
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS,"获取个人排行榜成功: "+message,data);
                }
            }
        });
    }

    @Override
    public void getRankingList(int gameId, int type, int page, int rows, final NOGCallbackListener<String> callback) {
        // page and rows are sent exactly as given, with no range check here.
        HashMap<String, Object> params = new HashMap<>();
        params.put("gid", gameId);
        params.put("type", type);
        params.put("page", page);
        params.put("rows", rows);
        new RequestBuilder().params(params).build().post("/sdk/api/rankingList/rankingList", new ApiCallback() {

            @Override
            public void onError(int errorCode, String errorMsg, String baseModelInfo) {
                if(callback!=null){
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR,"获取排行榜失败: "+errorMsg,baseModelInfo);
                }
            }

            @Override
            public void onError(Throwable arg0) {
                if(callback!=null){
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR,"获取排行榜失败: "+arg0.toString(),null);
                }
            }

            @Override
            public void onSuccess(Object response, int code, String message) {
                String data = (String) response;
                if(callback!=null){
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS,"获取排行榜成功: "+message,data);
                }
            }
        });
    }

    /**
     * sdk api 请求
     * @param callback
     */
    @Override
    public void getPayConfig(final NOGCallbackListener<PayConfigInfo> callback) {


        WeakHashMap<String, Object> requestParams = new WeakHashMap<>();
        WeakHashMap<String, String> headerMaps = new WeakHashMap<>();
        // The game id is sent twice: as the gid parameter and as the last path segment.
        requestParams.put("gid", NORREDORManage.getInstance().getKeGameId());

        // PayConfigCallback receives this instance and the caller's callback. The dialog-based
        // recharge calls the same endpoint with its own listener.
        new RequestBuilder().params(requestParams).build()
                .get("/sdk/api/config/getPayConfigByGameId/" + NORREDORManage.getInstance().getKeGameId(),
                        new PayConfigCallback(this, callback));
    }

    @Override
    public void getQuickLoginConfig(final NOGCallbackListener<AutoLoginConfig> callback) {
        String keGameId = NORREDORManage.getInstance().getKeGameId();
        WeakHashMap<String, Object> requestParams = new WeakHashMap<>();
        WeakHashMap<String, String> headerMaps = new WeakHashMap<>();
        // Platform type 2 appears twice: as the platformType parameter and as the last path
        // segment /provider/{gid}/2. The one-tap login request uses the same value.
        requestParams.put("gid", keGameId);
        requestParams.put("platformType", 2);

        new RequestBuilder().params(requestParams).build()
                .get("/sdk/api/config/provider/" + keGameId + "/2", new AutoLoginConfigCallback(this, callback));
    }

    @Override
    public void getWeChatOpenid(String code, final NOGCallbackListener<WXOpenInfo> callback) {

        // Sends the same code-and-gameId request to /sdk/api/wxOpenId that unionLogin sends.
        // Unlike unionLogin, it has no guard against repeated calls, and the result goes straight
        // to the caller.
        WeakHashMap<String, Object> requestParams = new WeakHashMap<>();
        WeakHashMap<String, String> headerMaps = new WeakHashMap<>();
        requestParams.put("code", code);
        requestParams.put("gameId", NORREDORManage.getInstance().getKeGameId());

        new RequestBuilder().params(requestParams).build()
                .get("/sdk/api/wxOpenId", new WxOpenIdCallback(this, callback));
    }

    @Override
    public void getUserRegisterInfo(String account, final NOGCallbackListener<String> callback) {

        WeakHashMap<String, Object> requestParams = new WeakHashMap<>();
        WeakHashMap<String, String> headerMaps = new WeakHashMap<>();
        // The account is sent as the phone parameter and as the path segment. It does not go
        // through the AESCipher step that phoneLogin applies.
        requestParams.put("phone", account);

        new RequestBuilder().params(requestParams).build()
                .get("/sdk/api/getUserRegisterInfo/" + account,
                        new ApiCallback() {
                            @Override
                            public void onError(Throwable t) {
                                if (callback != null) {
                                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "获取手机号是否注册:" + t, null);
                                }
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg, String baseModelInfo) {
                                if (callback != null) {
                                    // Server errors pass only errorMsg. The reply's extra info is
                                    // dropped and data is null.
                                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, errorMsg, null);
                                }
                            }

                            @Override
                            public void onSuccess(Object response, int code, String message) {

                                String data = (String) response;
                                if (callback != null) {
                                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS, message, data);
                                }
                            }
                        });
    }

    /**
     * sdk api 请求
     * @param callback
     */
    @Override
    public void logout(final NOGCallbackListener<String> callback) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        WeakHashMap<String, String> header = new WeakHashMap<>();
        // No parameters are added here. The request goes to /sdk/api/logout as a GET.
        new RequestBuilder().params(params).build()
                .get("/sdk/api/logout", new ApiCallback() {
                    @Override
                    public void onError(Throwable t) {
                        if (callback != null) {
                            callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "登出失败:" + t, null);
                        }

                    }

                    @Override
                    public void onError(int errorCode, String errorMsg, String baseModelInfo) {
                        if (callback != null) {
                            callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, errorMsg, baseModelInfo);
                        }
                    }

                    @Override
                    public void onSuccess(Object response, int code, String message) {

                        String data = (String) response;
                        // Local user data is cleared only after the server confirms. After either
                        // error the stored token and uid stay in place, so a later login call
                        // still takes the checkLogin path.
                        NORREDORManage.getInstance().removeUserData();
                        if (callback != null) {
                            // The success code is NOG_SDK_LOGOUT_SUCCESS, not the generic
                            // request-success code. The reply string is not passed on; fixed text
                            // is sent as both message and data.
                            callback.callback(NOGEnumerate.NOG_SDK_LOGOUT_SUCCESS, "登出成功", "登出成功");
                        }
                        // Anti-addiction is logged out after the caller has been told, and only on
                        // success.
                        XMAntiAddictionManager.getInstance().onLogout();
                    }
                });
    }

    @Override
    public void filterConfig(int i, String s, String s1, String defaultfilter, final NOGCallbackListener<String> callback) {
        // The int goes as gameId, s as tableId, s1 as filter and defaultfilter as default_filter.
        // uid is the stored one.
        HashMap<String, Object> params = new HashMap<>();

        params.put("gameId", i);
        params.put("tableId", s);
        params.put("filter", s1);
        params.put("default_filter", defaultfilter);
        params.put("uid", NORREDORManage.getInstance().getUid());
        new RequestBuilder().params(params).build().post("/sdk/api/config/getFilterConfigByGameIdAndTable", new ApiCallback() {
            @Override
            public void onSuccess(Object response, int code, String message) {
                String data = (String) response;
                if (callback != null) {
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS, "筛选配置获取成功: " + message, data);
                }

            }

            @Override
            public void onError(Throwable arg0) {
                if (callback != null) {
                    // Exception failures pass an empty string as data, not null.
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "筛选配置获取失败: " + arg0.toString(), "");
                }

            }

            @Override
            public void onError(int arg0, String arg1, String arg2) {
                if (callback != null) {
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "筛选配置获取失败: " + arg1, arg2);
                }
            }
        });
    }

    @Override
    public void getOaid(NOGCallbackListener<String> callback) {

        if(callback!=null){
            // Answers synchronously with the value held by NORREDORManage. No request is made.
            callback.callback(NOGEnumerate.NOG_SDK_GET_OAID_FLAG,"oaid",NORREDORManage.getInstance().getOaid());
        }
    }

    /**
     * 打开实名认证接口
     * @param activity
     * @param callback
     */
    @Override
    public void goVerification(final AppCompatActivity activity, final NOGCallbackListener<AntiAddictionMsg> callback) {
        // When the app has real-name auth switched off, the callback gets FAILED even for a null
        // activity, because the activity check comes second.
        boolean isOpen=NORREDORManage.getInstance().isRealNameAuth();
        if(!isOpen){
            if (callback != null) {
                callback.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_FAILED, "应用暂未开启实名认证功能，请联系游戏客服", null);
            }
            return;
        }
        if (activity == null)
            return;
        // Status 1 is reported as a verified minor and 2 as a verified adult. Any other value
        // counts as unverified and leads to the reminder dialog.
        int verifyStatus = NORREDORManage.getInstance().verifyStatus();
        if (verifyStatus != 1 && verifyStatus != 2) {
            // A new reminder is built on every call. The in-game prompts in handleAntiAddictionMsg
            // instead reuse the dialogs held in fields.
            VerifyRemindDialog dialog = new VerifyRemindDialog();
            dialog.content = "根据国家相关政策法规，需实名认证后方可进行游戏";
            dialog.type = VerifyRemindDialog.ReminderType.PROMPT;

            dialog.listener = new VerifyRemindDialog.VerifyRemindListener() {
                @Override
                public void onVerify() {
                    // flag false marks this as a non-recharge check. It is the same flag that
                    // handleVerifyResult passes on as isRecharge.
                    showVerifiedDialog(activity, false, callback);
                }

                @Override
                public void onClose() {
                    if (callback != null)
                        callback.callback(NOGEnumerate.NOG_SDK_NO_VERIFY_STATUS, "暂不认证", null);

                }

                @Override
                public void onQuit() {
                    // Quitting the reminder is treated exactly like closing it: the callback gets
                    // NOG_SDK_NO_VERIFY_STATUS.
                    onClose();
                }
            };
            dialog.showDialog(activity.getSupportFragmentManager(), "VerifyRemindDialog");
        } else {

            if (callback != null) {
                if(verifyStatus==1){
                    callback.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_NONAGE, "已实名认证-用户未成年", null);
                }else {
                    callback.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_SUCCESS, "已实名认证-用户成年", null);
                }
            }
        }
    }


    /**
     * Cleared by onLogin at the start of every anti-addiction restart.
     */
    public boolean antiAddictionActive = false;
    /**
     * The most recently built login dialog. showLoginDialog reads its visibility so a second
     * dialog is not stacked on a visible one.
     */
    public LoginDialog loginDialog = null;


    @Override
    public void norreDorConfig(NOGCallbackListener<String> callback) {
        // Repeats the game-config request that initSDK makes. Here the caller's callback is handed
        // to AgreementConfigCallback instead of null.
        String gid = NORREDORManage.getInstance().getKeGameId();

        // The same two event pairs initSDK reports before its own config request.
        NorreDorUtils.reportShowActivity(
                "1009",
                "10090"
        );
        NorreDorUtils.reportShowActivity(
                "1009",
                "100910"
        );

        Map<String, Object> requestParam = new WeakHashMap<>();
        WeakHashMap<String, String> headerMap = new WeakHashMap<>();

        requestParam.put("gid", gid);

        ApiClient nogRequest = new ApiClient();
        // The trailing true fills the slot that checkOrderStatus sets from its isCache argument.
        // Every other request in this class passes true there.
        nogRequest.setParams(
                requestParam,
                headerMap,
                null,
                null,
                null,
                0,
                0,
                true
        );

        // Same path as the init request: /sdk/api/config/ followed by the stored game id.
        String url = "/sdk/api/config/" + gid;

        // AgreementConfigCallback receives this instance along with the caller's callback.
        nogRequest.get(url, new AgreementConfigCallback(this, callback));
    }

    // 显示登录弹窗
    public final void showLoginDialog(AppCompatActivity context, LoginParameter loginParameter, NOGCallbackListener<UserInfo> callback) {
        // A new dialog is built whenever none is visible, so each call's loginParameter and
        // listener are the ones used.
        if (loginDialog == null || !loginDialog.isVisible()) {
            // The new dialog is stored before it is shown. A second call while it is visible
            // therefore passes neither visibility check and does nothing.
            loginDialog = new LoginDialog();
            // A null parameter leaves the dialog's own default loginParameter unchanged.
            if (loginParameter != null) {
                loginDialog.loginParameter = loginParameter;
            }
            // The game's callback is attached only when a new dialog is built. A callback passed
            // while a dialog is still visible is never called.
            loginDialog.addLsCallbackListener(
                    new LoginListenerAdapter(callback)
            );
        }
        // Shows the dialog with the tag LoginRegisterDialog, and only when it is not already
        // visible.
        if (loginDialog != null && !loginDialog.isVisible()) {
            loginDialog.showDialog(context.getSupportFragmentManager(), "LoginRegisterDialog");
        }
    }

    @Override
    public void nonComputeEventUpload(NonComputeEvent nonComputeEvent, NOGCallbackListener<String> callback) {
        // 1. 参数校验
        if (nonComputeEvent == null) {
            // A null event reports a request error with empty data, and nothing is sent.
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
        // Logged in here means a uid above 0 and a non-empty token, the same test that login and
        // tokenLogin use.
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

        try {
            // 3. 构建 JSON
            String jsonString = NOGUtils.toJson(nonComputeEvent);
            // The event is serialized with NOGUtils.toJson and parsed back so fields can be added.
            // If the event already has a uid, channelId or version field, put replaces it.
            JSONObject jsonObject = new JSONObject(jsonString);
            jsonObject.put("uid", NORREDORManage.getInstance().getUid());
            jsonObject.put("channelId", NORREDORManage.getInstance().getChannelId());
            // version is the app version code alone, without the name that the androidVersion
            // fields carry.
            jsonObject.put("version", NOGUtils.getAppVersionCode());

            // 4. 构建请求参数
            Map<String, Object> requestParam = new WeakHashMap<>();
            WeakHashMap<String, String> headerMap = new WeakHashMap<>();

            // The JSON with uid, channelId and version added goes through CyvonoHelper.ep, and
            // the returned map becomes the form fields.
            Map<String, String> map = CyvonoHelper.ep(jsonObject.toString());

            // 5. 构建 FormBody
            FormBody.Builder formDataBuilder = new FormBody.Builder();
            // Null values become empty strings and entries with a null key are skipped, so no null
            // reaches FormBody.Builder.add.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = (entry.getValue() == null) ? "" : entry.getValue();
                if (key != null) {
                    formDataBuilder.add(key, value);
                }
            }
            FormBody formBody = formDataBuilder.build();

            // 6. 发送请求
            ApiClient nogRequest = new ApiClient();
            // The parameter and header maps stay empty. The event data travels only in the form
            // body passed in the third slot.
            nogRequest.setParams(
                    requestParam, headerMap, formBody,
                    null, null, 0, 0, true
            );

            // POST_RAW sends the form body set through setParams to /sdk/api/event/e0.
            nogRequest.request(ApiMethod.POST_RAW, "/sdk/api/event/e0", new ApiCallback() {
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
            // On a JSONException the error is only logged. The callback receives nothing in that
            // case.
            String errorMsg = "try\u5f02\u5e38:  " + e;
            NorreDorUtils.logError(errorMsg);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only a float view that already exists is told to recompute its size. With no float
        // shown, the configuration change is ignored.
        FloatWindowManager host = FloatWindowManager.getInstance();
        FloatView configListener = host.floatView;
        if (configListener != null) {
            configListener.updateScreenSize(true);
        }
    }

    @Override
    public void onLogin() {
        // The session always restarts from scratch: the flag is cleared and any running session is
        // logged out before the real-name setting is read.
        antiAddictionActive = false;
        XMAntiAddictionManager.getInstance().onLogout();
        boolean realNameAuth = NORREDORManage.getInstance().isRealNameAuth();
        // Without real-name authentication the method returns with anti-addiction stopped; only
        // authenticated users get a new session with handleAntiAddictionMsg as its callback.
        if (!realNameAuth) {
            return;
        }
        //实名认证
        XMAntiAddictionManager.getInstance().onLogin(this::handleAntiAddictionMsg);
    }

    @Override
    public void onLogout() {
        XMAntiAddictionManager.getInstance().onLogout();
    }

    @Override
    public void openFloat(Activity activity) {
        // A null activity is ignored. Otherwise the shared FloatWindowManager shows the float on
        // this activity.
        if (activity == null){
            return;
        }
        FloatWindowManager host = FloatWindowManager.getInstance();
        host.show(activity);
    }

    @Override
    public void overallSituationConfig(List<Object> fieldNames, int gameId, NOGCallbackListener<String> callback) {
        // 1. 处理可空参数
        List<Object> safeFieldNames = (fieldNames == null) ? new ArrayList<>() : fieldNames;
        // 2. 构建请求参数
        Map<String, Object> requestParam = new WeakHashMap<>();
        WeakHashMap<String, String> headerMap = new WeakHashMap<>();
        requestParam.put("fieldNames", safeFieldNames);
        // A null list has already been replaced by an empty one, so fieldNames is always present.
        // Both values go as parameters of a GET to /sdk/api/config.
        requestParam.put("gameId", gameId);
        // 3. 创建请求实例并发送
        ApiClient nogRequest = new ApiClient();
        nogRequest.setParams(requestParam, headerMap, null, null, null, 0, 0, true);
        nogRequest.get("/sdk/api/config", new ApiCallback() {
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
       // isBrightScreen selects which status codes count: 0 and -2 in that mode, 9000 and 6001
       // otherwise. Any other status sends no broadcast.
       if (isBrightScreen) {
            // Success broadcasts RECHARGE_SUCCESS_VIEW with data under the extra order_status_oid.
            if (resultStatus == 0) { // 支付成功
                Intent intent = new Intent("RECHARGE_SUCCESS_VIEW");
                intent.putExtra("order_status_oid", data);
                application.sendBroadcast(intent);
            } else if (resultStatus == -2 && application != null) {
                Intent intent = new Intent("UNDONE_RECHARGE_VIEW");
                application.sendBroadcast(intent);
            }
    } else {
            // For example, status 9000 with data A1 broadcasts RECHARGE_SUCCESS_VIEW carrying A1,
            // while 6001 broadcasts UNDONE_RECHARGE_VIEW.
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
        // Local data was cleared just before this line, so even a call with an empty phone or code
        // leaves no user logged in locally.
        XMAntiAddictionManager.getInstance().onLogout();
        // 2. 参数校验
        if (TextUtils.isEmpty(phone)) {
            // Each empty field returns NOG_SDK_PHONE_LONGIN_ERROR with its own message, and no
            // request is sent.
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
        // The phone is passed through AESCipher.aesEncrypt before sending. The SMS code is sent as
        // typed.
        String aesEncrypt = AESCipher.aesEncrypt(phone);
        // 3. 构建请求参数
        Map<String, Object> requestParam = new WeakHashMap<>();
        requestParam.put("code", code);
        requestParam.put("phone", aesEncrypt);
        requestParam.put("gameId", NORREDORManage.getInstance().getKeGameId());
        requestParam.put("channelId", NORREDORManage.getInstance().getChannelId());
        // Device fields follow. idfa and iosVersion are empty on this platform, and imei and
        // android are read through getApplication, which throws if initSDK has not run.
        requestParam.put("idfa", "");
        requestParam.put("imei", NOGUtils.getIMEI(getApplication()));
        requestParam.put("oaid", NORREDORManage.getInstance().getOaid());
        requestParam.put("android", NOGUtils.getAndroidId(getApplication()));
        // deviceId is the value from loginRegisterUUID, the same id sent in the other login and
        // register requests.
        requestParam.put("deviceId", NORREDORManage.getInstance().loginRegisterUUID());
        requestParam.put("deviceName", NOGUtils.getDeviceBrand());
        requestParam.put("deviceType", NOGUtils.getSystemModel());
        requestParam.put("androidVersion", NOGUtils.getAppVersionCode() + "(" + NOGUtils.getAppVersionName() + ")");
        requestParam.put("iosVersion", "");

        NorreDorUtils.reportShowActivity("1024","10240");
        // 4. 构建 headers
        WeakHashMap<String, String> headerMap = new WeakHashMap<>();
        // The parameters are copied into new maps before setParams. The header map is empty, so no
        // extra headers are added.
        Map<String, Object> requestParams2 = new WeakHashMap<>();
        WeakHashMap<String, String> headersMap2 = new WeakHashMap<>();
        requestParams2.putAll(requestParam);
        headersMap2.putAll(headerMap);
        // PhoneLoginCallback receives this instance together with the caller's callback and
        // handles the reply.
        ApiClient sender = new ApiClient();
        sender.setParams(requestParams2, headersMap2, null, null, null, 0, 0, true);
        // 7. 发送 POST 请求
        sender.request(ApiMethod.POST, "/sdk/api/phoneLogin", new PhoneLoginCallback(this, callback));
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
        // NOGUtils.isPhone decides the number's shape. A rejection here sends no request and
        // reports no event.
        if (!NOGUtils.isPhone(phone)) {
            if (callback!=null) {
                callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "\u8bf7\u8f93\u5165\u6b63\u786e\u624b\u673a\u53f7", null);
            }
            return;
        }
        Map<String, Object> paramsMap = new WeakHashMap<>();
        // The phone is encrypted with AESCipher. uuid and code carry the image-captcha id and
        // answer given by the caller. userName is always empty.
        paramsMap.put("phone", AESCipher.aesEncrypt(phone));
        paramsMap.put("type", codeType);
        paramsMap.put("uuid", graphVerificationCodeId);
        paramsMap.put("code", graphVerificationCode);
        paramsMap.put("userName", "");
        paramsMap.put("gid", NORREDORManage.getInstance().getKeGameId());

        // codeType login selects the 1004 pair and any other value the 1014 pair. The same choice
        // is made again in each reply handler, each with its own suffix.
        NorreDorUtils.reportShowActivity(
                "login".equals(codeType) ? "1004" : "1014",
                "login".equals(codeType) ? "10040" : "10140");

        // 4. 构建 headers
        WeakHashMap<String, String> headerMap = new WeakHashMap<>();
        Map<String, Object> requestParams2 = new WeakHashMap<>();
        WeakHashMap<String, String> headersMap2 = new WeakHashMap<>();
        requestParams2.putAll(paramsMap);
        headersMap2.putAll(headerMap);
        ApiClient sender = new ApiClient();
        sender.setParams(requestParams2, headersMap2, null, null, null, 0, 0, true);
        // 7. 发送 POST 请求
        sender.request(ApiMethod.POST, "/sdk/api/sendCaptcha", new ApiCallback() {
            @Override
            public void onError(int code, String message, String errorData) {
                if (callback!=null) {
                    // Server code 102 maps to LOGIN_GO_GRAPH_CODE and every other server code maps
                    // to a request error. Data is null in both cases.
                    if (102==code){
                        callback.callback(NOGEnumerate.LOGIN_GO_GRAPH_CODE, message, null);
                    }else {
                        callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, message, null);
                    }
                }
                // The same failure pair is reported for server errors and for exceptions.
                NorreDorUtils.reportShowActivity(
                        "login".equals(codeType) ? "1004" : "1014",
                        "login".equals(codeType) ? "10041" : "10141");
            }

            @Override
            public void onSuccess(Object data, int code, String message) {
                // Success passes only the server message. The reply data is dropped.
                if (callback!=null) {
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS, message, null);
                }
                NorreDorUtils.reportShowActivity(
                        "login".equals(codeType) ? "1004" : "1014",
                        "login".equals(codeType) ? "10042" : "10142");
            }

            @Override
            public void onError(Throwable throwable) {
                if (callback!=null) {
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "\u83b7\u53d6\u9a8c\u8bc1\u7801\u5931\u8d25:" + throwable, null);
                }
                NorreDorUtils.reportShowActivity(
                        "login".equals(codeType) ? "1004" : "1014",
                        "login".equals(codeType) ? "10041" : "10141");
            }
        });
    }

    @Override
    public void pictureVerificationCode(NOGCallbackListener<String> callback) {
        // Delegates with an empty scene. Because an empty string is not login, the 1014 pair is
        // reported.
        pictureVerificationCode("", callback);
    }

    //=========================一键认证登录===========================
    @Override
    public void quickLogin(AppCompatActivity context, LoginMode mode, NOGCallbackListener<UserInfo> callback) {
        // No login starts here. Login begins only when AvoidPwdLoginManager invokes this listener with
        // isPhone, canQuick and operatorType.
        AvoidPwdLoginManager loginFlow = AvoidPwdLoginManager.getInstance();
        // The three checkStatus values are named isPhone and canQuick here, but startModeLogin
        // receives them as isInit and isGetNumber.
        loginFlow.checkStatus((isPhone, canQuick, operatorType)
                -> startModeLogin(mode, context, callback, isPhone, canQuick, operatorType));
    }

    @Override
    public void readDataArchive(int gid, String uid, NOGCallbackListener<String> callback) {
        Map<String, Object> requestParam = new WeakHashMap<>();
        WeakHashMap<String, String> headerMap = new WeakHashMap<>();

        // The uid argument is sent as dataId. The uid parameter is the logged-in uid from
        // NORREDORManage.
        requestParam.put("dataId", uid);
        requestParam.put("gid", gid);
        requestParam.put("uid", NORREDORManage.getInstance().getUid());

        ApiClient nogRequest = new ApiClient();
        nogRequest.setParams(
                requestParam,
                headerMap,
                null,
                null,
                null,
                0,
                0,
                true
        );
        // Path segments in order: gid, the dataId argument, then the stored uid. For example, gid
        // 7, argument slot1 and stored uid 42 give
        // /sdk/api/dataArchiving/getDataArchivingByDataId/7/slot1/42.
        String url="/sdk/api/dataArchiving/getDataArchivingByDataId/"+gid+"/"+uid+"/"+NORREDORManage.getInstance().getUid();
        nogRequest.get(url, new ApiCallback() {
            @Override
            public void onError(int code, String message, String errorData) {
                if (callback != null) {
                    // Concatenating with an empty string turns a null message into the text null.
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

    @Override
    public boolean unionResponse(String token, String state, NOGCallbackListener<UserInfo> callback) {
        // The state set by unionRequest decides the route. The two with_ui states are broadcast to
        // this app, and the two no_ui states log in or bind directly. Any other state returns
        // false.
        if ("nog_wechat_sdk_with_ui_login".equals(state)) {
            Intent intent = new Intent("union_login_response");
            // setPackage limits the broadcast to receivers in this app's own package.
            intent.setPackage(application.getPackageName());
            intent.putExtra("nog_wechat_sdk_response_code", token);
            intent.putExtra("nog_wechat_sdk_response_state", state);
            application.sendBroadcast(intent);
            return true;
        } else if ("nog_wechat_sdk_with_ui_bind".equals(state)) {
            Intent intent = new Intent("union_binding_response");
            intent.setPackage(application.getPackageName());
            intent.putExtra("nog_wechat_sdk_response_code", token);
            intent.putExtra("nog_wechat_sdk_response_state", state);
            application.sendBroadcast(intent);

            return true;
        } else if ("nog_wechat_sdk_no_ui_login".equals(state)) {
            // unionLogin's first argument reaches handleWeChatInfo as isLogin: true posts to
            // unionLogin and false to unionBinding.
            unionLogin(true, token, callback);
            return true;
        } else if ("nog_wechat_sdk_no_ui_bind".equals(state)) {
            unionLogin(false, token, callback);
            return true;
        }
        return false;
    }

    /* 实名认证 */
    @Override
    public void verification(String name, String idCard, NOGCallbackListener<AntiAddictionMsg> callback) {
        // Same gate as goVerification. While real-name auth is off, no event is reported either.
        if (!NORREDORManage.getInstance().isRealNameAuth()) {
            if (callback != null) {
                callback.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_FAILED, "应用暂未开启实名认证功能，请联系游戏客服", null);
            }
            return;
        }
        NorreDorUtils.reportShowActivity("1011", "10110");
        // Status 1 or 2 skips all input checks and answers from the stored value.
        int verifyStatus = NORREDORManage.getInstance().verifyStatus();
        // 1:已实名认证-未成年 2:已实名认证-成年
        if (verifyStatus != 1 && verifyStatus != 2) {
            // Every local rejection below reports the pair ending 10113 before returning.
            if (TextUtils.isEmpty(name)) {
                if (callback != null) callback.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_FAILED, "请输入姓名", null);
                NorreDorUtils.reportShowActivity("1011", "10113");
                return;
            }
            // The name must pass NOGUtils.isRealName and be 2 to 15 characters long. length counts
            // UTF-16 units, so a two-character Chinese name has length 2 and passes, while a
            // 16-character name fails.
            if (NOGUtils.isRealName(name) && name.length() >= 2 && name.length() <= 15) {
                if (TextUtils.isEmpty(idCard)) {
                    if (callback != null) callback.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_FAILED, "请输入身份证", null);
                    NorreDorUtils.reportShowActivity("1011", "10113");
                    return;
                }
                // Only the 18-character ID format is accepted. The result arrives later through
                // RealNameCallback, not from this method.
                if (NOGUtils.isIDCard18(idCard)) {
                    XMAntiAddictionManager.getInstance()
                            .realNameAuthentication(name, idCard, new RealNameCallback(this, callback));
                } else {
                    if (callback != null) callback.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_FAILED, "请输入有效18位身份证号", null);
                    NorreDorUtils.reportShowActivity("1011", "10113");
                }
            } else {
                if (callback != null) callback.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_FAILED, "姓名必须由2~15位中文字符组成", null);
                NorreDorUtils.reportShowActivity("1011", "10113");
            }
        } else if (callback != null) {
            // Already verified users get their stored state with no request. This branch runs only
            // when callback is non-null, so no event is reported without a callback either.
            if (verifyStatus == 1) {
                callback.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_NONAGE, "已实名认证-用户未成年", null);
                NorreDorUtils.reportShowActivity("1011", "10111");
            } else {
                callback.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_SUCCESS, "已实名认证-用户成年", null);
                NorreDorUtils.reportShowActivity("1011", "10112");
            }
        }
    }

    /* 显示实名认证弹窗，已在显示时不重复弹出 */
    public final void showVerifiedDialog(AppCompatActivity mContext, boolean flag, NOGCallbackListener<AntiAddictionMsg> callback) {
        // The VerifyDialog field is reused across calls. While it is visible a second call returns
        // early, so the first call's listener stays in charge.
        if (verifiedDialog != null && verifiedDialog.isVisible()) {
            return;
        }
        if (verifiedDialog == null) {
            verifiedDialog = new VerifyDialog();
        }
        // Each show adds a VerifiedListenerAdapter that carries this call's callback, flag and
        // activity.
        verifiedDialog.addLsCallbackListener(new VerifiedListenerAdapter(this, callback, flag, mContext));
        verifiedDialog.showDialog(mContext.getSupportFragmentManager(), "VerifiedDialog");
    }

    /* 初始化SDK */
    @Override
    @Deprecated
    public void initSDK(Application mContext, InitParameter parameter, NOGUnifiedListener unifiedLsn) {
        // Same validation and steps as initSDK(Application, InitParameter), with two differences:
        // the unified listener is kept, and the game id travels in a gid header instead of a
        // parameter.
        if (mContext == null) {
            throw new NullPointerException("Application  is null!");
        } else if (parameter == null || parameter.getXMConfig() == null) {
            throw new NullPointerException("InitParameter  is null!");
        } else if (TextUtils.isEmpty(parameter.getKeGameId())) {
            throw new NullPointerException("InitParameter  is null!");
        }
        this.application = mContext;
        ActivityTracker.init(mContext);

        NORREDORManage.getInstance().loginRegisterUUID();
        NORREDORManage.getInstance().saveInitParameter(parameter);

        // The only place initSDK sets a non-null unified listener. The two-argument form resets it
        // to null.
        unifiedListener = unifiedLsn;
        XMCommonManager.getInstance().preInit(mContext, parameter.getXMConfig());
        CrashUtils.init(mContext);

        // Read back from NORREDORManage after saveInitParameter, not taken from parameter.
        final String gameId = NORREDORManage.getInstance().getKeGameId();
        NorreDorUtils.reportShowActivity("1009", "10090");
        NorreDorUtils.reportShowActivity("1009", "100910");

        // 获取游戏参数
        {
            //1.构建访问参数(header、Extra)
            Map<String, Object> extra = new WeakHashMap<>();
            Map<String, String> header = new WeakHashMap<>();

            // gid goes into the header map here. The two-argument initSDK sends it as a request
            // parameter.
            header.put("gid", gameId);

            Map<String, Object> params = new WeakHashMap<>();
            WeakHashMap<String, String> headerMaps = new WeakHashMap<>();
            params.putAll(extra);
            headerMaps.putAll(header);

            //2.构建请求参数
            ApiClient httpParams = new ApiClient();
            httpParams.setParams(params, headerMaps, null, null, null, 0, 0, true);

            //3.生成URL
            String url = "/sdk/api/config" + "/" + gameId;

            //4.执行操作
            httpParams.request(ApiMethod.GET, url, new AgreementConfigCallback(this, null));
        }

        // 获取系统配置
        {
            //1.构建访问参数(header、Extra)
            Map<String, Object> extra = new WeakHashMap<>();
            Map<String, String> header = new WeakHashMap<>();

            Map<String, Object> params = new WeakHashMap<>();
            WeakHashMap<String, String> headerMaps = new WeakHashMap<>();
            params.putAll(extra);
            headerMaps.putAll(header);

            //2.构建请求参数
            ApiClient httpParams = new ApiClient();
            httpParams.setParams(params, headerMaps, null, null, null, 0, 0, true);

            //3.生成URL
            String url = "/sdk/api/config/system/conf";

            //4.执行操作
            httpParams.request(ApiMethod.GET, url, new ModuleConfigCallback(this));

        }

        // Same one-tap login setup as the two-argument initSDK.
        AvoidPwdLoginManager.getInstance().init(mContext, parameter.isDebug(), new AutoLoginInitCallback(this));

        NorreDorUtils.reportShowActivity("1001", "10010");
    }

    /* 登录：已有登录态时校验登录，否则弹出登录界面 */
    @Override
    public void login(AppCompatActivity mContext, NOGCallbackListener<UserInfo> callback) {

        if (mContext == null) {
            return;
        }
        String accessToken = NORREDORManage.getInstance().getAccessToken();
        int uid = NORREDORManage.getInstance().getUid();
        // Without a session this overload goes straight to the login dialog. It never takes the
        // one-tap path that startLogin can choose.
        if (TextUtils.isEmpty(accessToken) || uid <= 0) {
            XMAntiAddictionManager.getInstance().onLogout();
            showLoginDialog(mContext, null, callback);
            return;
        }

        final String url = "/sdk/api/checkLogin";
        final Map<String, Object> params = new HashMap<String, Object>();
        // Same checkLogin fields as the LoginParameter overload, and the login parameter passed on
        // is null.
        params.put("channelId", NORREDORManage.getInstance().getChannelId());
        params.put("uid", NORREDORManage.getInstance().getUid());
        params.put("gameId", NORREDORManage.getInstance().getKeGameId());
        params.put("androidVersion", NOGUtils.getAppVersionCode() + "(" + NOGUtils.getAppVersionName() + ")");
        params.put("iosVersion", "");

        // The loading view is shown before the checkLogin post. LoginStatusListener receives the
        // same activity.
        NOGLoading.getInstance().showLoading(mContext);
        NorreDorUtils.reportShowActivity("1002", "10020");
        new RequestBuilder()
                .params(params)
                .build()
                .post(url, new LoginStatusListener(this, mContext, null, callback));
    }

    /**
     * @param parameter 充值参数及结果回调
     */
    @Override
    public void recharge(AppCompatActivity mContext, final RechargeInfo parameter, final NOGCallbackListener<ProductInfo> callback) {
        // Checks run in this order: payment switch, null info, orderFee above 0, non-empty
        // subject. Each failure reports NOG_SDK_RECHARGE_INFO_PROMPT with its own message and
        // sends nothing.
        if (!NORREDORManage.getInstance().isPayment()) {
            if (callback != null) {
                callback.callback(NOGEnumerate.NOG_SDK_RECHARGE_INFO_PROMPT, "应用暂未开启支付功能，请联系游戏客服", null);
            }
            return;
        }

        if (parameter == null) {
            if (callback != null) {
                callback.callback(NOGEnumerate.NOG_SDK_RECHARGE_INFO_PROMPT, "RechargeInfo is null", null);
            }
            return;
        }
        if (parameter.orderFee <= 0) {
            if (callback != null) {
                callback.callback(NOGEnumerate.NOG_SDK_RECHARGE_INFO_PROMPT, "充值金额不能小于等于0", null);
            }
            return;
        }
        if (TextUtils.isEmpty(parameter.subject)) {
            if (callback != null) {
                callback.callback(NOGEnumerate.NOG_SDK_RECHARGE_INFO_PROMPT, "subject 不能为null", null);
            }
            return;
        }

        // The pay-config reply is routed to handleRechargeInfo with this call's activity, info and
        // callback. On this path, the recharge dialog opens only from there.
        NOGCallbackListener<PayConfigInfo> resultLsn = (NOGCallbackListener<PayConfigInfo>) (enumfz, s, data) -> handleRechargeInfo(mContext, parameter, callback, enumfz, s, data);

        // 获取支付配置
        Map<String, Object> extra = new WeakHashMap<>();
        Map<String, String> header = new WeakHashMap<>();

        // gid travels as a header here, while getPayConfig sends it as a parameter. Both put it in
        // the path.
        header.put("gid", NORREDORManage.getInstance().getKeGameId());

        Map<String, Object> params = new WeakHashMap<>();
        WeakHashMap<String, String> headerMaps = new WeakHashMap<>();
        params.putAll(extra);
        headerMaps.putAll(header);

        ApiClient httpParams = new ApiClient();
        httpParams.setParams(params, headerMaps, null, null, null, 0, 0, true);

        String url = "/sdk/api/config/getPayConfigByGameId/" + NORREDORManage.getInstance().getKeGameId();
        httpParams.request(ApiMethod.GET, url, new PayConfigCallback(this, resultLsn));
    }

    /**
     * 显示充值中心弹窗
     */
    public final void showRechargeDialog(final AppCompatActivity mContext, final RechargeInfo parameter, NOGCallbackListener<ProductInfo> callback) {
        // A new RechargeCenterDialog is built on every call with no visibility check, unlike the
        // login and verify dialogs.
        BaseDialogFragment dialogBuilder2 = new RechargeCenterDialog(parameter);
        dialogBuilder2.addLsCallbackListener(new RechargeListenerAdapter(callback));
        dialogBuilder2.showDialog(mContext.getSupportFragmentManager(), "RechargeCentreDialog");
    }

    /* 绑定手机号 */
    @Override
    public void bindPhone(String phone, String verify, NOGCallbackListener<UserInfo> callback) {

        // The first event is reported before validation. Each local rejection then reports the
        // pair ending 10152.
        NorreDorUtils.reportShowActivity("1015", "10150");
        if (TextUtils.isEmpty(phone)) {
            if (callback != null) {
                callback.callback(NOGEnumerate.NOG_SDK_BIND_PHONE_FAILED, "手机号不能为空", null);
            }
            NorreDorUtils.reportShowActivity("1015", "10152");
            return;
        }

        if (TextUtils.isEmpty(verify)) {
            if (callback != null) {
                callback.callback(NOGEnumerate.NOG_SDK_BIND_PHONE_FAILED, "验证码不能为空", null);
            }
            NorreDorUtils.reportShowActivity("1015", "10152");
            return;
        }

        // A phone already stored in NORREDORManage blocks a second binding locally, without asking
        // the server.
        if (!TextUtils.isEmpty(NORREDORManage.getInstance().getPhone())) {
            if (callback != null) {
                callback.callback(NOGEnumerate.NOG_SDK_BIND_PHONE_FAILED, "该账号手机号已经绑定过", null);
            }
            NorreDorUtils.reportShowActivity("1015", "10152");
            return;
        }
        final String url = "/sdk/api/bindPhone";

        Map<String, Object> params = new HashMap<>();
        params.put("captcha", verify);
        // The captcha is sent as typed and the phone through AESCipher, the same encoding used by
        // phoneLogin and phoneVerificationCode.
        params.put("phone", AESCipher.aesEncrypt(phone));
        params.put("gameId", NORREDORManage.getInstance().getKeGameId());

        new RequestBuilder()
                .params(params)
                .build()
                .post(url, new BindPhoneCallback(this, callback));
    }

    public static void notifyRechargeResult(NOGCallbackListener callback, NOGEnumerate resultCode, ProductInfo data) {
        // Any non-null callback receives NOG_SDK_RECHARGE_BACK_INFO with a fixed message and the
        // given product data.
        if (callback != null) {
            callback.callback(NOGEnumerate.NOG_SDK_RECHARGE_BACK_INFO, "充值成功,后端查询订单状态", data);
        }
    }

    public static void notifyBindResult(NOGUnifiedListener callback, NOGEnumerate resultCode, Map data) {
        if (callback != null) {
            // Only the phone-bind and WeChat-bind success codes produce a call, each with its own
            // message. Any other code sends nothing.
            if (resultCode == NOGEnumerate.NOG_SDK_BIND_PHONE_SUCCESS) {
                callback.callback(resultCode, "手机号绑定成功", data);
            } else if (resultCode == NOGEnumerate.NOG_SDK_WECHAT_BIND_SUCCESS) {
                callback.callback(resultCode, "微信绑定成功", data);
            }
        }
    }

    /**
     * 安装apk
     */
    public final void installApk(Activity mContext, String path, boolean check) {
        // A missing file ends the install without telling anyone.
        File apkFile = new File(path);
        if (!apkFile.exists()) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android N on, a file Uri cannot be passed to another app. The APK is therefore
        // shared through FileProvider with a read grant, and older versions pass the file Uri
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O on, installing needs this app's unknown-sources permission.
                boolean canInstall = mContext.getPackageManager().canRequestPackageInstalls();
                // check true, used by checkInstall, simply returns when permission is missing.
                // check false, used after a download, opens the settings page instead.
                if (check) {
                    if (!canInstall) {
                        return;
                    }
                }
                if (!canInstall) {
                    // 没有安装未知来源应用的权限时跳转到设置页
                    Uri packageURI = Uri.parse("package:" + NOGUtils.getPackageName());
                    Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    // Request code 9999 arrives in the activity's onActivityResult. The install is
                    // not retried here.
                    mContext.startActivityForResult(permissionIntent, 9999);
                    return;
                }
            }

            // The authority is the package name plus .fileProvider, and it must match a provider
            // declared for this app.
            Uri uri = FileProvider.getUriForFile(mContext, NOGUtils.getPackageName() + ".fileProvider", apkFile);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    /* 供回调类调用私有方法 */
    public static void forwardToListener(NumberOneGameSDKImpl instance, NOGCallbackListener callback, NOGEnumerate enumfz, Object object) {
        // Static bridge to the private handleExitGame. Only the exit-sure and exit-cancel codes
        // lead to a call on the listener.
        instance.handleExitGame(callback, enumfz, object);
    }

    public static void forwardVerifyResult(NumberOneGameSDKImpl instance, NOGCallbackListener callback,
                                           boolean isAlive, AppCompatActivity activity, NOGEnumerate enumfz, AntiAddictionMsg verifyData) {
        // isAlive arrives in handleVerifyResult as isRecharge and picks the reminder text.
        instance.handleVerifyResult(callback, isAlive, activity, enumfz, verifyData);
    }


    @Override
    public void updateVersionInstallCount(int majorVersion, int minorVersion,
                                          NOGCallbackListener<String> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // androidVersion here is the system version from NOGUtils.getSystemVersion, not the app
        // code-and-name string that the login requests send.
        params.put("androidVersion", NOGUtils.getSystemVersion());
        params.put("deviceId", NORREDORManage.getInstance().loginRegisterUUID());
        params.put("gameId", NORREDORManage.getInstance().getKeGameId());
        params.put("majorVersion", majorVersion);
        params.put("minorVersion", minorVersion);

        ApiClient callCreator
                = new RequestBuilder()
                .params(params)
                .build();

        ApiCallback<String> httpCallback = new ApiCallback<String>() {
            @Override
            public void onError(int code, String msg, String errorData) {
                if (callback != null) {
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
        ApiClient httpRequest =
                callCreator;
        if (httpRequest == null) {
            throw new NullPointerException("httpRequest  is null!");
        } else {
            // A raw-body PUT sends only its body, so the fields go into it as JSON.
            httpRequest.body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());
            // A PUT of the JSON body to /sdk/api/game/version. appUpdateCheck posts the same five
            // fields to the same path.
            httpRequest.request(ApiMethod.PUT_RAW,
                    "/sdk/api/game/version", httpCallback);
        }
    }

    @Override
    public void validUser(int gameId, NOGCallbackListener<String> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        // gameId comes from the caller and uid from storage.
        params.put("uid", NORREDORManage.getInstance().getUid());
        new RequestBuilder().params(params).build()
                .post("/sdk/api/validUser", new ApiCallback<String>() {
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
        if (!NORREDORManage.getInstance().isRealNameAuth()) {
            if (callback != null) {
                callback.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_FAILED, "应用暂未开启实名认证功能，请联系游戏客服", null);
            }
            return;
        }
        if (activity == null) {
            return;
        }
        // Same flow as goVerification with one difference: here the verified case is answered
        // before any dialog is built.
        int verifyStatus = NORREDORManage.getInstance().verifyStatus();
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
        // An unverified user gets a new reminder. Its onVerify opens showVerifiedDialog with flag
        // false.
        VerifyRemindDialog verifyRemindDialog = new VerifyRemindDialog();
        verifyRemindDialog.content = "根据国家相关政策法规，需实名认证后方可进行游戏";
        verifyRemindDialog.type = VerifyRemindDialog.ReminderType.PROMPT;
        verifyRemindDialog.listener = new VerifyRemindDialog.VerifyRemindListener() {
            @Override
            public void onVerify() {
                NumberOneGameSDKImpl.this.showVerifiedDialog(activity, false, callback);
            }

            @Override
            public void onClose() {
                if (callback != null) {
                    callback.callback(NOGEnumerate.NOG_SDK_NO_VERIFY_STATUS, "暂不认证", null);
                }
            }

            @Override
            public void onQuit() {
                onClose();
            }
        };
        verifyRemindDialog.showDialog(activity.getSupportFragmentManager(), "VerifyRemindDialog");
    }



    @Override
    public void weChatLogin(String s, NOGCallbackListener<String> callback) {
        // If WeChat is missing, only the callback hears about it. When the auth request is sent,
        // the callback is not called on this path.
        if (NOGUtils.isWeixinAvailable(application)) {
            // The API object is created and registered with the stored app id on every call.
            IWXAPI api = WXAPIFactory.createWXAPI(application, NORREDORManage.getInstance().getWxAppid());
            api.registerApp(NORREDORManage.getInstance().getWxAppid());
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo requests the user-info scope, and WeChat echoes state s back in its
            // auth response.
            req.scope = "snsapi_userinfo";
            req.state = s;
            api.sendReq(req);
        } else if (callback != null) {
            callback.callback(NOGEnumerate.NOG_SDK_NO_INSTALL_WECHAT, "未安装微信", "未安装微信");
        }
    }

    @Override
    public void pictureVerificationCode(String scene, NOGCallbackListener<String> callback) {
        // Scene login picks the 1004 pair and any other value the 1014 pair. The suffixes 10, 11
        // and 12 are reported on sending, on failure and on success.
        NorreDorUtils.reportShowActivity(
                "login".equals(scene) ? "1004" : "1014",
                "login".equals(scene) ? "100410" : "101410");
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        new RequestBuilder().params(params).build()
                .get("/sdk/api/imgCaptcha", new ApiCallback<String>() {
                    @Override
                    public void onError(int code, String msg, String errorData) {
                        if (callback != null) {
                            callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, msg, null);
                        }
                        NorreDorUtils.reportShowActivity("login".equals(scene) ? "1004" : "1014", "login".equals(scene) ? "100411" : "101411");
                    }

                    @Override
                    public void onSuccess(String data, int code, String msg) {
                        if (callback != null) {
                            callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS, msg, data);
                        }
                        NorreDorUtils.reportShowActivity("login".equals(scene) ? "1004" : "1014", "login".equals(scene) ? "100412" : "101412");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (callback != null) {
                            callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "图片验证码失败:"+throwable, null);
                        }
                        NorreDorUtils.reportShowActivity("login".equals(scene) ? "1004" : "1014", "login".equals(scene) ? "100411" : "101411");
                    }
                });
    }

    @Override
    public void quickLogin(AppCompatActivity appCompatActivity, AuthLoginThemeConfig authLoginThemeConfig, NOGMultiCallbackListener<UserInfo, Integer> callback) {
        // A null theme falls back to quickLogin with LoginMode.WINDOWS_MODE and the built-in
        // theme. The single-result callback is adapted onto callback() of the multi listener.
        if (authLoginThemeConfig == null) {
            quickLogin(appCompatActivity, LoginMode.WINDOWS_MODE, (code, msg, bData) -> {
                if (callback != null) {
                    callback.callback(code, msg, bData);
                }
            });
        } else {
            // checkStatus() answers at once with its flags and operator type; the window login
            // starts from that answer.
            AvoidPwdLoginManager.getInstance().checkStatus((readSelect, useCache, operatorType) -> {
                // startWindowLogin takes window or full-screen mode from the given config.
                NumberOneGameSDKImpl.this.startWindowLogin(authLoginThemeConfig, appCompatActivity, callback, readSelect, useCache, operatorType);
            });
        }
    }

    @Override
    public void unionRequest(boolean type, boolean phone, NOGCallbackListener<String> callback) {
        // The start event comes first: the 1005 pair when phone is true, the 1016 pair otherwise.
        NorreDorUtils.reportShowActivity(phone ? "1005" : "1016", phone ? "10050" : "10160");
        if (NOGUtils.isWeixinAvailable(application)) {
            IWXAPI api = WXAPIFactory.createWXAPI(application, NORREDORManage.getInstance().getWxAppid());
            api.registerApp(NORREDORManage.getInstance().getWxAppid());
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // phone chooses login or bind, and type chooses with_ui or no_ui. For example, type
            // false with phone true gives nog_wechat_sdk_no_ui_login, which makes unionResponse
            // call unionLogin(true, …).
            if (type) {
                req.state = phone ? "nog_wechat_sdk_with_ui_login" : "nog_wechat_sdk_with_ui_bind";
            } else {
                req.state = phone ? "nog_wechat_sdk_no_ui_login" : "nog_wechat_sdk_no_ui_bind";
            }
            // The callback is not called once the request is sent. The state above comes back to
            // unionResponse.
            api.sendReq(req);
        } else {
            if (callback != null) {
                callback.callback(NOGEnumerate.NOG_SDK_NO_INSTALL_WECHAT, "未安装微信", "未安装微信");
            }
            NorreDorUtils.reportShowActivity(phone ? "1005" : "1016",
                    phone ? "10051" : "10161");
        }
    }

    public final void startLogin(AppCompatActivity activity, final LoginParameter parameter,
                            NOGCallbackListener<UserInfo> callBack) {
        // Only a parameter containing QUICK_LOGIN tries one-tap login. A null parameter, or one
        // without that type, goes straight to the login dialog.
        if (parameter != null && parameter.contains(LoginType.QUICK_LOGIN)) {
            AvoidPwdLoginManager.getInstance().checkStatus((readSelect, useCache, operatorType) -> {
                // startAutoLogin opens the login dialog itself when one-tap login is not ready.
                NumberOneGameSDKImpl.this.startAutoLogin(activity, parameter, callBack, readSelect, useCache, operatorType);
            });
        } else {
            showLoginDialog(activity, parameter, callBack);
        }
    }

    @Override
    public void quickLogin(TOperatorType tOperatorType, String accessToken, String token,
                           NOGCallbackListener<UserInfo> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The names cross over: accessToken is sent as token, and token is sent as authCode. From
        // the auth page, loginToken arrives as accessToken and accessCode as token.
        params.put("token", accessToken);
        // loginType 5 and platformType 2 are fixed for this endpoint. providerType comes from the
        // operator type.
        params.put("loginType", "5");
        params.put("providerType", tOperatorType.getType());
        params.put("gameId", NORREDORManage.getInstance().getKeGameId());
        params.put("platformType", "2");
        params.put("authCode", token);
        NorreDorUtils.reportShowActivity("1025", "10250");
        new RequestBuilder().params(params).build()
                .post("/sdk/api/oneClickLogin", new ApiCallback<UserData>() {
                    @Override
                    public void onError(int code, String msg, String errorData) {
                        // A failed one-tap login leaves no session: user data and anti-addiction
                        // are cleared before the callback runs.
                        NORREDORManage.getInstance().removeUserData();
                        XMAntiAddictionManager.getInstance().onLogout();
                        if (callback != null) {
                            callback.callback(NOGEnumerate.NOG_SDK_QUICK_KEY_LOGIN_ERROR, msg, null);
                        }
                        NorreDorUtils.reportShowActivity("1025", "10251");
                    }

                    @Override
                    public void onSuccess(UserData data, int code, String msg) {
                        // Order matters: the data is saved first, then onLogin restarts
                        // anti-addiction, and then the callback gets UserInfo built from the same
                        // data.
                        NORREDORManage.getInstance().saveUserData(data);
                        onLogin();
                        if (callback != null) {
                            callback.callback(NOGEnumerate.NOG_SDK_QUICK_KEY_LOGIN_SUCCESS, "一键登录成功", UserInfo.userInfo(data));
                        }
                        NorreDorUtils.reportShowActivity("1025", "10252");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        NORREDORManage.getInstance().removeUserData();
                        XMAntiAddictionManager.getInstance().onLogout();
                        if (callback != null) {
                            callback.callback(NOGEnumerate.NOG_SDK_QUICK_KEY_LOGIN_ERROR, "一键登录失败: " + throwable, null);
                        }
                        NorreDorUtils.reportShowActivity("1025", "10251");
                    }
                });
    }

    public  static  void  dispatchLoginResult(NOGCallbackListener callback, NOGEnumerate code, UserInfo data) {
        // Four success codes get their own message. Any other code, including every failure code,
        // is not delivered by this helper.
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
         if (activity == null) {
             return;
         }
        // A non-null callback becomes the unified listener. If both phone and WeChat are already
        // bound, it is told at once and no dialog opens. A null callback skips the check and opens
        // the dialog.
        if (callback != null) {
            unifiedListener = callback;
            boolean phoneBinding = !TextUtils.isEmpty(NORREDORManage.getInstance().getPhone());
            boolean wechatBinding = !TextUtils.isEmpty(NORREDORManage.getInstance().getWechatNickName());
            if (phoneBinding && wechatBinding) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("sdkPhone", NORREDORManage.getInstance().getPhone());
                hashMap.put("WechatNickName", NORREDORManage.getInstance().getWechatNickName());
                // Reports NOG_SDK_BIND_PHONE_FAILED with both bound values in the map, under
                // sdkPhone and WechatNickName.
                callback.callback(NOGEnumerate.NOG_SDK_BIND_PHONE_FAILED, "该账号手机号和微信已经绑定过", hashMap);
                return;
            }
        }
        BaseDialogFragment dialog = new BindPhoneDialog();
        // BindPhoneListener is given the callback even when it is null.
        dialog.addLsCallbackListener(new BindPhoneListener(callback));
        dialog.showDialog(activity.getSupportFragmentManager(), "BindPhoneDialog");
    }



    /**
     * Created on first use in handleAntiAddictionMsg and then reused. Its visibility check there
     * stops it from being shown twice.
     */
    public ReminderDialog remindDialog = null;                                                        //游戏中实名提示
    public VerifyRemindDialog verifyRemindDialog = null;                                            //未实名前往前实名提示
    /**
     * Set to true when a normal-time prompt is handled, and cleared whenever the parsed verify
     * status changes.
     */
    public boolean overTimeNotified = false;                                                        //是否已通知在线时间超时
    public ReminderDialog forceRemindDialog = null;                                                   //游戏中强制退出提示提示
    public VerifyRemindDialog forceVerifyDialog = null;                                             //未实名前往前强制实名提示
    /**
     * Shared by showVerifiedDialog and handleAntiAddictionMsg. While it is visible, no in-game
     * prompt is shown over it.
     */
    public VerifyDialog verifiedDialog = null;                                                    //已实名弹框

    //处理实名认证结果，未实名时弹出实名提示
    private void handleVerifyResult(NOGCallbackListener listener, boolean isRecharge, AppCompatActivity activity,
            NOGEnumerate enumerate, AntiAddictionMsg msg) {
        // Success, verifying and minor are forwarded with fixed messages. Only the unverified code
        // opens a reminder, and any other code does nothing.
        if (enumerate == NOGEnumerate.NOG_SDK_VERIFY_STATUS_SUCCESS) {
            if (listener != null)
                listener.callback(enumerate, "认证成功", msg);
        } else if (enumerate == NOGEnumerate.NOG_SDK_VERIFY_STATUS_VERIFYING) {
            if (listener != null)
                listener.callback(enumerate, "实名认证中", msg);
        } else if (enumerate == NOGEnumerate.NOG_SDK_VERIFY_STATUS_NONAGE) {
            if (listener != null)
                listener.callback(enumerate, "未成年", msg);
        } else if (enumerate == NOGEnumerate.NOG_SDK_NO_VERIFY_STATUS) {
            // isRecharge picks the text: a recharge check gets the no-recharge message, and
            // anything else gets the general policy message.
            String message = isRecharge ? "未实名认证不能进行充值"
                    : "根据国家相关政策法规，需实名认证后方可进行游戏";
            VerifyRemindDialog dialog = new VerifyRemindDialog();
            dialog.content = message;
            dialog.type = VerifyRemindDialog.ReminderType.PROMPT;
            dialog.listener = new VerifyRemindDialog.VerifyRemindListener() {
                @Override
                public void onVerify() {
                    // onVerify passes isRecharge on as the dialog flag.
                    NumberOneGameSDKImpl.this.showVerifiedDialog(activity, isRecharge, listener);
                }

                @Override
                public void onClose() {
                    // Closing reports the original NO_VERIFY code. The listener in
                    // handleRechargeInfo ignores that code, so no recharge dialog opens.
                    if (listener != null)
                        listener.callback(enumerate, "暂不认证", msg);
                }

                @Override
                public void onQuit() {
                    onClose();
                }
            };
            // activity must be non-null at this point. checkVerifyStatus passes the recharge
            // activity here.
            dialog.showDialog(activity.getSupportFragmentManager(), "VerifyRemindDialog");
        }
    }

    //通知退出游戏
    private void notifyExitGame(AntiAddictionMsg msg){
        // Each registered listener gets NOG_SDK_EXIT_GAME_SURE. overTime 3 picks the minors text,
        // and any other value picks the overtime text.
        if (antiAddictionListeners != null && antiAddictionListeners.size() != 0)
            for (NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg> listener : antiAddictionListeners)
                listener.callback(NOGEnumerate.NOG_SDK_EXIT_GAME_SURE, "3".equals(msg.getOverTime())?"禁止未成年用户上线时段":"在线时间超时", msg);
    }

    //微信授权信息，用于登录或绑定
    private void handleWeChatInfo(boolean isLogin, NOGCallbackListener listener, NOGEnumerate enumerate, String message,
            WXOpenInfo info) {
        // Runs on the wxOpenId reply. A success with info posts the profile to the login or
        // binding endpoint. A success without info, or a request error, reports the matching
        // failure code.
        if (NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS == enumerate) {
            if (info != null) {
                // The map combines the WeChat profile (nickname, headimgurl as portrait, unionid,
                // openid, sex) with the stored app id, channel, game and device fields.
                HashMap<String, Object> map = new HashMap<>();
                map.put("nickname", info.nickname);
                map.put("portrait", info.headimgurl);
                map.put("unionId", info.unionid);
                map.put("openId", info.openid);
                map.put("unionAppId", NORREDORManage.getInstance().getWxAppid());
                map.put("channelId", NORREDORManage.getInstance().getChannelId());
                map.put("gameId", NORREDORManage.getInstance().getKeGameId());
                map.put("type", "wechat");
                map.put("sex", info.sex);
                map.put("imei", NOGUtils.getIMEI(getApplication()));
                map.put("android", NOGUtils.getAndroidId(getApplication()));
                map.put("oaid", NORREDORManage.getInstance().getOaid());
                map.put("idfa", "");
                map.put("deviceId", NORREDORManage.getInstance().loginRegisterUUID());
                new RequestBuilder().params(map).build()
                        .post(isLogin ? "/sdk/api/unionLogin" : "/sdk/api/unionBinding", new ApiCallback<UserData>() {
                    @Override
                    public void onSuccess(UserData data, int code, String msg) {
                        // Login and binding both save the returned UserData and restart
                        // anti-addiction before the callback runs.
                        NORREDORManage.getInstance().saveUserData(data);
                        NumberOneGameSDKImpl.this.onLogin();
                        if (listener != null)
                            listener.callback(isLogin ? NOGEnumerate.NOG_SDK_WECHAT_LOGIN_SUCCESS
                                    : NOGEnumerate.NOG_SDK_WECHAT_BIND_SUCCESS, msg, UserInfo.userInfo(data));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a failed login clears local user data. A failed binding keeps the
                        // current session.
                        if (isLogin) {
                            NORREDORManage.getInstance().removeUserData();
                            XMAntiAddictionManager.getInstance().onLogout();
                        }
                        if (listener != null)
                            listener.callback(isLogin ? NOGEnumerate.NOG_SDK_WECHAT_LOGIN_FAILED
                                    : NOGEnumerate.NOG_SDK_WECHAT_BIND_FAILED,
                                    (isLogin ? "登录失败：" : "绑定失败：") + e, null);
                    }

                    @Override
                    public void onError(int code, String msg, String result) {
                        if (isLogin) {
                            NORREDORManage.getInstance().removeUserData();
                            XMAntiAddictionManager.getInstance().onLogout();
                        }
                        if (listener != null)
                            listener.callback(isLogin ? NOGEnumerate.NOG_SDK_WECHAT_LOGIN_FAILED
                                    : NOGEnumerate.NOG_SDK_WECHAT_BIND_FAILED, msg, null);
                    }
                });
            } else if (listener != null) {
                // A success reply without openid info is reported as a failure with a fixed
                // message.
                listener.callback(isLogin ? NOGEnumerate.NOG_SDK_WECHAT_LOGIN_FAILED
                        : NOGEnumerate.NOG_SDK_WECHAT_BIND_FAILED, "微信openId信息为空", null);
            }
        } else if (NOGEnumerate.NOG_SDK_API_REQUEST_ERROR == enumerate && listener != null) {
            // Any code other than request success or request error reaches neither branch, and
            // nothing is reported.
            listener.callback(isLogin ? NOGEnumerate.NOG_SDK_WECHAT_LOGIN_FAILED
                    : NOGEnumerate.NOG_SDK_WECHAT_BIND_FAILED, message, null);
        }
    }

    //处理防沉迷
    private void handleAntiAddictionMsg(AntiAddictionMsg msg){
        // The status parsed from the message replaces the stored one only when it differs. A
        // change also clears overTimeNotified, so the normal-time prompt can be shown again.
        int status = UserData.parseVerifyStatus(msg);
        if (status != NORREDORManage.getInstance().verifyStatus()) {
            NORREDORManage.getInstance().saveVerifyStatus(status);
            overTimeNotified = false;
        }
        // overTime 2 is the normal case: listeners get NORMAL, and at most one prompt is shown per
        // status. For example, status 0 with anti-addiction on shows the verify reminder once, and
        // the next message with overTime 2 stops at the flag check until the status changes.
        if ("2".equals(msg.getOverTime())) {
            //健康游戏时间
            if (antiAddictionListeners != null && antiAddictionListeners.size() != 0)
                for (NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg> listener : antiAddictionListeners)
                    listener.listener(NOGEnumerate.NOG_SDK_ANTI_ADDICTION_NORMAL, "在线时间正常", msg);
            // With anti-addiction off, or the prompt already given, the method ends after telling
            // the listeners and reports nothing.
            if (!NORREDORManage.getInstance().isAntiAddiction()||overTimeNotified)
                return;
            overTimeNotified = true;
            // Dialogs need an AppCompatActivity's fragment manager. With any other current
            // activity, or none, the method returns with overTimeNotified already set, so this
            // prompt is not tried again until the status changes.
            Activity activity = ActivityTracker.getCurrentActivity();
            if (!(activity instanceof AppCompatActivity)) return;
            // Status 1 shows the non-forcing reminder and reports its pair. Status 0 shows the
            // verify reminder. Any other status shows nothing.
            if (1 == status) {
                if (forceRemindDialog != null && forceRemindDialog.isVisible()) return;
                if (verifiedDialog!=null&&verifiedDialog.isVisible())return;
                // The reminder is built once and reused for every later message.
                if (remindDialog == null) {
                    remindDialog = new ReminderDialog();
                    remindDialog.type = ReminderDialog.ReminderType.PROMPT;
                }
                remindDialog.showDialog(((AppCompatActivity) activity).getSupportFragmentManager(), "RemindDialog");
                NorreDorUtils.reportShowActivity("1012","10120");
            }else if (status == 0){
                if (verifyRemindDialog != null && verifyRemindDialog.isVisible()) return;
                if (verifiedDialog!=null&&verifiedDialog.isVisible())return;
                // The listener is fixed when the dialog is first built, so VerifyStatusListener
                // keeps the first message and activity it was given.
                if (verifyRemindDialog == null) {
                    verifyRemindDialog = new VerifyRemindDialog();
                    verifyRemindDialog.content = "根据国家相关政策法规，需实名认证后方可进行游戏";
                    verifyRemindDialog.type = VerifyRemindDialog.ReminderType.PROMPT;
                    verifyRemindDialog.listener = new VerifyStatusListener(this, msg, activity);
                }
                verifyRemindDialog.showDialog(((AppCompatActivity) activity).getSupportFragmentManager(), "VerifyRemindDialog");
            }
            // Normal messages never reach the forcing prompts or the final report below.
            return;
        } else if ("1".equals(msg.getOverTime())) {
            //已超时
            if (antiAddictionListeners != null && antiAddictionListeners.size() != 0)
                for (NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg> listener : antiAddictionListeners)
                    listener.listener(NOGEnumerate.NOG_SDK_ANTI_ADDICTION_OVERTIME,"在线时间超时", msg);
        } else if ("3".equals(msg.getOverTime())) {
            //未成年人
            if (antiAddictionListeners != null && antiAddictionListeners.size() != 0)
                for (NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg> listener : antiAddictionListeners)
                    listener.listener(NOGEnumerate.NOG_SDK_ANTI_ADDICTION_MINORS, "禁止未成年用户上线时段", msg);
        } else if ("4".equals(msg.getOverTime())) {
            //未认证上线时段
            if (antiAddictionListeners != null && antiAddictionListeners.size() != 0)
                for (NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg> listener : antiAddictionListeners)
                    listener.listener(NOGEnumerate.NOG_SDK_ANTI_ADDICTION_UNAUTHORIZED, "禁\u2f4c未认证\u2f64户上线时段", msg);
        }
        //不是健康游戏那么需要弹框
        if (NORREDORManage.getInstance().isAntiAddiction()) {
            // Reached for overTime 1, 3, 4 or any other value, after the listeners were told.
            // Status 1 gets a forcing reminder whose confirm tells the listeners to exit. Every
            // other status gets the forcing verify reminder.
            Activity activity = ActivityTracker.getCurrentActivity();
            if (activity instanceof AppCompatActivity) {
                // Each branch returns early while its own dialog or the verify dialog is visible,
                // which also skips the report at the end.
                if (1 == status) {
                    //强制提醒，确认后通知退出游戏
                    if (forceRemindDialog != null && forceRemindDialog.isVisible()) return;
                    if (verifiedDialog!=null&&verifiedDialog.isVisible())return;
                    if (forceRemindDialog == null) {
                        forceRemindDialog = new ReminderDialog();
                        // Type and exit action are fixed at first build: the minors type for
                        // overTime 3, the overtime type otherwise. The lambda keeps that first
                        // msg.
                        forceRemindDialog.type = "3".equals(msg.getOverTime())?ReminderDialog.ReminderType.FORCE_MINORS:ReminderDialog.ReminderType.FORCE_OVERTIME;
                        forceRemindDialog.listener = ()->notifyExitGame(msg);
                    }
                    forceRemindDialog.showDialog(((AppCompatActivity) activity).getSupportFragmentManager(), "RemindDialog");
                } else {
                    //游戏内去实名认证
                    if (forceVerifyDialog != null && forceVerifyDialog.isVisible()) return;
                    if (verifiedDialog!=null&&verifiedDialog.isVisible())return;
                    if (forceVerifyDialog == null) {
                        forceVerifyDialog = new VerifyRemindDialog();
                        forceVerifyDialog.content = "根据国家相关政策法规，需实名认证后方可进行游戏";
                        forceVerifyDialog.type = VerifyRemindDialog.ReminderType.FORCE;
                        // SwitchStatusListener also keeps the first activity and msg it was built
                        // with.
                        forceVerifyDialog.listener = new SwitchStatusListener(this, activity, msg);
                    }
                    forceVerifyDialog.showDialog(((AppCompatActivity) activity).getSupportFragmentManager(), "VerifyRemindDialog");
                }
            }
        }
        // Reached only for messages that are not normal and that did not return early. overTime 3
        // reports 101220, and any other value reports 101210.
        NorreDorUtils.reportShowActivity("1012",TextUtils.equals(msg.getOverTime(),"3")?"101220":"101210");
    }

    //账号密码登录
    @Override
    public void accountLogin(String account, String password, NOGCallbackListener<UserInfo> callback) {
        NORREDORManage.getInstance().removeUserData();
        //尝试登录，所以先移除用户信息
        XMAntiAddictionManager.getInstance().onLogout();
        // Empty account or password each return with the ERROE code. Local data has already been
        // cleared by then.
        if (TextUtils.isEmpty(account)) {
            if (callback != null)
                callback.callback(NOGEnumerate.NOG_SDK_LOGIN_ACCOUNT_LOGIN_ERROE, "账号不能为空", null);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            if (callback != null)
                callback.callback(NOGEnumerate.NOG_SDK_LOGIN_ACCOUNT_LOGIN_ERROE, "密码不能为空", null);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("username", account);
        // The password is sent as its NOGUtils.MD5 digest, as accountRegister also does.
        map.put("password", NOGUtils.MD5(password));
        map.put("gameId", NORREDORManage.getInstance().getKeGameId());
        map.put("idfa", "");
        map.put("imei", NOGUtils.getIMEI(getApplication()));
        map.put("oaid", NORREDORManage.getInstance().getOaid());
        map.put("android", NOGUtils.getAndroidId(getApplication()));
        map.put("deviceId", NORREDORManage.getInstance().loginRegisterUUID());
        map.put("channelId", NORREDORManage.getInstance().getChannelId());
        map.put("deviceName", NOGUtils.getDeviceBrand());
        map.put("deviceType", NOGUtils.getSystemModel());
        map.put("androidVersion", NOGUtils.getAppVersionCode() + "(" + NOGUtils.getAppVersionName() + ")");
        map.put("iosVersion", "");
        NorreDorUtils.reportShowActivity("1008","10080");
        new RequestBuilder().params(map)
                .build().post("/sdk/api/deviceLogin", new AccountLoginCallback(this,callback));
    }
    public boolean verifyFlag = false;

    // region private helpers
    private void startModeLogin(LoginMode loginMode,
                                final AppCompatActivity activity,
                                final NOGCallbackListener listener,
                                boolean isInit,
                                boolean isGetNumber,
                                TOperatorType operatorType) {
        // Opens the auth page only when all three hold: setup finished, number fetched, operator
        // known. Otherwise it reports why and retries setup in the background without opening a
        // page.
        if (isInit && isGetNumber && TOperatorType.TYPE_UNKNOWN != operatorType) {
            // The built-in theme is used here, set to window or full-screen by the login mode. It
            // has to be set before login() so the page picks it up.
            AvoidPwdLoginManager.getInstance().setThemeConfig(AutoLoginUtils.getWindowModeAuthLoginThemeConfig(loginMode == LoginMode.WINDOWS_MODE, new LoginBtnListener() {
                @Override
                public void onClickStart(Context context, boolean checkboxChecked) {
                    // An unchecked agreement box shows a toast, and no loading view is started.
                    if (!checkboxChecked) {
                        Toast.makeText(context, "请阅读并同意服务条款~", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //显示loading
                    NOGLoading.getInstance().showLoading(context);
                }

                @Override
                public void onClickEnd() {
                    NOGLoading.getInstance().stopLoading();
                }
            }));
            // The mode flag passed here matches the theme set just above.
            AvoidPwdLoginManager.getInstance().login(activity, loginMode == LoginMode.WINDOWS_MODE,
                    new AvoidPwdLoginListener() {
                        /**
                         * 调起授权页失败
                         *
                         * @param operatorType 运营商类型
                         * @param code         error code
                         * @param msg          error msg
                         */
                        @Override
                        public void onGetLoginTokenFailed(TOperatorType operatorType, String code, String msg) {
                            // Every outcome closes the auth pages first and reports afterwards.
                            AvoidPwdLoginManager.getInstance().finishAuthActivities();
                            if (listener != null) {
                                listener.callback(NOGEnumerate.NOG_SDK_QUICK_KEY_LOGIN_ERROR, "授权失败：" + msg, null);
                            }
                        }

                        /**
                         * 调起授权页成功，获取到登录token
                         *
                         * @param operatorType 运营商类型
                         * @param loginToken   login token
                         */
                        @Override
                        public void onGetLoginTokenSuccess(TOperatorType operatorType, String loginToken, String accessCode) {
                            AvoidPwdLoginManager.getInstance().finishAuthActivities();
                            // The token pair goes to quickLogin, and its result is relayed
                            // unchanged to the caller.
                            NumberOneGameSDKImpl.this.quickLogin(operatorType, loginToken, accessCode, (nogEnumerate, msg, userInfo) -> {
                                if (listener != null) {
                                    listener.callback(nogEnumerate, msg, userInfo);
                                }
                            });
                        }

                        /**
                         * 其他方式登录
                         */
                        @Override
                        public void onOtherWayLogin() {
                            AvoidPwdLoginManager.getInstance().finishAuthActivities();
                            if (listener != null) {
                                // Here the other-way choice reports
                                // NOG_SDK_QUICK_KEY_LOGIN_VIEW_CLICK. startWindowLogin reports
                                // NOG_SDK_QUICK_KEY_LOGIN_OTHER for the same choice.
                                listener.callback(NOGEnumerate.NOG_SDK_QUICK_KEY_LOGIN_VIEW_CLICK, "其他方式登录", null);
                            }
                        }

                        /**
                         * 授权页面其他自定义view点击事件
                         *
                         * @param index 索引
                         */
                        @Override
                        public void onViewClicked(int index) {
                            // Custom view clicks only close the auth pages and the caller is not
                            // told, whereas startWindowLogin passes on the index.
                            AvoidPwdLoginManager.getInstance().finishAuthActivities();
                        }
                    });
        } else {
            // Nothing is reported or retried when listener is null, because both recovery branches
            // sit inside this check.
            if (listener != null) {
                if (!isInit) {
                    // Not initialized: report, then run init again with the stored debug flag and
                    // pre-fetch the number once init succeeds, so a later call may find both
                    // ready.
                    listener.callback(NOGEnumerate.NOG_SDK_QUICK_KEY_LOGIN_ERROR, "初始化失败", null);
                    //未初始化成功时，重新初始化，初始化成功后预取号
                    AvoidPwdLoginManager.getInstance().init(application, NORREDORManage.getInstance().isDebug(), new AvoidPwdLoginInitListener() {
                        /**
                         * 初始化成功
                         */
                        @Override
                        public void onInitSuccess() {
                            // Pre-fetch results are only logged. The caller was already answered
                            // above.
                            AvoidPwdLoginManager.getInstance().preGetNumber(new PreGetNumberListener() {
                                /**
                                 * 预取号失败
                                 *
                                 * @param msg 返回信息
                                 */
                                @Override
                                public void onPreGetNumberError(String msg) {
                                    NorreDorUtils.logError("onPreGetNumberError:" + msg);
                                }

                                /**
                                 * 预取号本机手机号成功
                                 *
                                 * @param secureMobile 脱敏手机号
                                 */
                                @Override
                                public void onPreGetNumberSuccess(String secureMobile) {
                                    NorreDorUtils.logError("onPreGetNumberSuccess secureMobile:" + secureMobile);
                                }
                            });
                            NorreDorUtils.logError("AutoLoginManager initSuccess");
                        }

                        /**
                         * 初始化失败
                         *
                         * @param msg 返回信息
                         */
                        @Override
                        public void onInitError(String msg) {
                            NorreDorUtils.logError("AutoLoginManager initError:" + msg);
                        }
                    });
                } else {
                    // Initialized but not ready. The message says the number fetch failed when
                    // isGetNumber is false, and says the operator is unknown otherwise. The number
                    // is then fetched again.
                    listener.callback(NOGEnumerate.NOG_SDK_QUICK_KEY_LOGIN_ERROR, !isGetNumber ? "取号失败" : "未知运营商", null);
                    //重新预取号
                    AvoidPwdLoginManager.getInstance().preGetNumber(new PreGetNumberListener() {
                        /**
                         * 预取号失败
                         *
                         * @param msg 返回信息
                         */
                        @Override
                        public void onPreGetNumberError(String msg) {
                            NorreDorUtils.logError("onPreGetNumberError:" + msg);
                        }

                        /**
                         * 预取号本机手机号成功
                         *
                         * @param secureMobile 脱敏手机号
                         */
                        @Override
                        public void onPreGetNumberSuccess(String secureMobile) {
                            NorreDorUtils.logError("onPreGetNumberSuccess secureMobile:" + secureMobile);
                        }
                    });
                }
            }
        }
    }


    private void startWindowLogin(AuthLoginThemeConfig config,
                                  final AppCompatActivity activity,
                                  final NOGMultiCallbackListener multiListener,
                                  boolean isInit,
                                  boolean isGetNumber,
                                  TOperatorType operatorType) {
        // Same readiness test and recovery as startModeLogin. Results go to a
        // NOGMultiCallbackListener, and the caller's theme is used unchanged.
        if (isInit && isGetNumber && TOperatorType.TYPE_UNKNOWN != operatorType) {

            // Window or full-screen mode comes from the config itself, so the flag passed to
            // login() always matches the theme.
            AvoidPwdLoginManager.getInstance().setThemeConfig(config);
            //调起授权页
            AvoidPwdLoginManager.getInstance().login(activity, config.isWindowMode(), new AvoidPwdLoginListener() {

                /**
                 * 调起授权页失败
                 *
                 * @param operatorType 运营商类型
                 * @param code         error code
                 * @param msg          error msg
                 */
                @Override
                public void onGetLoginTokenFailed(TOperatorType operatorType, String code, String msg) {
                    AvoidPwdLoginManager.getInstance().finishAuthActivities();
                    if (multiListener != null) {
                        multiListener.callback(NOGEnumerate.NOG_SDK_QUICK_KEY_LOGIN_ERROR, "授权失败：" + msg, null);
                    }
                }

                /**
                 * 调起授权页成功，获取到登录token
                 *
                 * @param operatorType 运营商类型
                 * @param loginToken   login token
                 */
                @Override
                public void onGetLoginTokenSuccess(TOperatorType operatorType, String loginToken, String accessCode) {
                    AvoidPwdLoginManager.getInstance().finishAuthActivities();
                    // The login result is relayed through callback() of the multi listener with
                    // the same code, message and UserInfo.
                    NumberOneGameSDKImpl.this.quickLogin(operatorType, loginToken, accessCode, (nogEnumerate, msg, userInfo) -> {
                        if (multiListener != null) {
                            multiListener.callback(nogEnumerate, msg, userInfo);
                        }
                    });
                }

                /**
                 * 其他方式登录
                 */
                @Override
                public void onOtherWayLogin() {
                    AvoidPwdLoginManager.getInstance().finishAuthActivities();
                    if (multiListener != null) {
                        // The other-way choice reports NOG_SDK_QUICK_KEY_LOGIN_OTHER here.
                        multiListener.callback(NOGEnumerate.NOG_SDK_QUICK_KEY_LOGIN_OTHER, "其他方式登录", null);
                    }
                }

                /**
                 * 授权页面其他自定义view点击事件
                 *
                 * @param index 索引
                 */
                @Override
                public void onViewClicked(int index) {
                    AvoidPwdLoginManager.getInstance().finishAuthActivities();
                    if (multiListener != null) {
                        // View clicks go through listener() instead of callback(), with the
                        // clicked index as data.
                        multiListener.listener(NOGEnumerate.NOG_SDK_QUICK_KEY_LOGIN_VIEW_CLICK, "其他view点击", index);
                    }
                }
            });
        } else {
            // As in startModeLogin, recovery runs only when a listener was given.
            if (multiListener != null) {
                if (!isInit) {
                    multiListener.callback(NOGEnumerate.NOG_SDK_QUICK_KEY_LOGIN_ERROR, "初始化失败", null);
                    //未初始化成功时，重新初始化，初始化成功后预取号
                    AvoidPwdLoginManager.getInstance().init(application, NORREDORManage.getInstance().isDebug(), new AvoidPwdLoginInitListener() {
                        /**
                         * 初始化成功
                         */
                        @Override
                        public void onInitSuccess() {
                            AvoidPwdLoginManager.getInstance().preGetNumber(new PreGetNumberListener() {
                                /**
                                 * 预取号失败
                                 *
                                 * @param msg 返回信息
                                 */
                                @Override
                                public void onPreGetNumberError(String msg) {
                                    NorreDorUtils.logError("onPreGetNumberError:" + msg);
                                }

                                /**
                                 * 预取号本机手机号成功
                                 *
                                 * @param secureMobile 脱敏手机号
                                 */
                                @Override
                                public void onPreGetNumberSuccess(String secureMobile) {
                                    NorreDorUtils.logError("onPreGetNumberSuccess secureMobile:" + secureMobile);
                                }
                            });
                            NorreDorUtils.logError("AutoLoginManager initSuccess");
                        }

                        /**
                         * 初始化失败
                         *
                         * @param msg 返回信息
                         */
                        @Override
                        public void onInitError(String msg) {
                            NorreDorUtils.logError("AutoLoginManager initError:" + msg);
                        }
                    });
                } else {
                    multiListener.callback(NOGEnumerate.NOG_SDK_QUICK_KEY_LOGIN_ERROR, !isGetNumber ? "取号失败" : "未知运营商", null);
                    //重新预取号
                    AvoidPwdLoginManager.getInstance().preGetNumber(new PreGetNumberListener() {
                        /**
                         * 预取号失败
                         *
                         * @param msg 返回信息
                         */
                        @Override
                        public void onPreGetNumberError(String msg) {
                            NorreDorUtils.logError("onPreGetNumberError:" + msg);
                        }

                        /**
                         * 预取号本机手机号成功
                         *
                         * @param secureMobile 脱敏手机号
                         */
                        @Override
                        public void onPreGetNumberSuccess(String secureMobile) {
                            NorreDorUtils.logError("onPreGetNumberSuccess secureMobile:" + secureMobile);
                        }
                    });
                }
            }
        }
    }


    private void startAutoLogin(final AppCompatActivity activity,
                                final LoginParameter parameter,
                                final NOGCallbackListener listener,
                                boolean isInit,
                                boolean isGetNumber,
                                TOperatorType operatorType) {
        // This entry point always uses window mode for both the theme and login().
        if (isInit && isGetNumber && TOperatorType.TYPE_UNKNOWN != operatorType) { // 全局检测是否初始化成功，是否预取号成功
            // 设置授权页
            AvoidPwdLoginManager.getInstance().setThemeConfig(AutoLoginUtils.getWindowModeAuthLoginThemeConfig(true, new LoginBtnListener() {
                @Override
                public void onClickStart(Context context, boolean checkboxChecked) {
                    if (!checkboxChecked) {
                        Toast.makeText(context, "请阅读并同意服务条款~", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //显示loading
                    NOGLoading.getInstance().showLoading(context);
                }

                @Override
                public void onClickEnd() {
                    NOGLoading.getInstance().stopLoading();
                }
            }));
            // Token, other-way and view-click results are handled by QuickLoginCallback, which
            // gets the activity and login parameter along with the listener.
            AvoidPwdLoginManager.getInstance().login(activity, true,
                    new QuickLoginCallback(this, listener, activity, parameter));
        } else {
            // When one-tap login is not ready, the login dialog opens at once. Setup is retried in
            // the background whether or not a listener was given.
            showLoginDialog(activity, parameter, listener);
            //未初始化成功时，重新初始化，初始化成功后预取号
            if (!isInit) {
                // Init is run again only when checkStatus reported no setup. When setup was done
                // but the number or operator was missing, only the pre-fetch below runs.
                AvoidPwdLoginManager.getInstance().init(application, NORREDORManage.getInstance().isDebug(), new AvoidPwdLoginInitListener() {
                    /**
                     * 初始化成功
                     */
                    @Override
                    public void onInitSuccess() {
                        AvoidPwdLoginManager.getInstance().preGetNumber(new PreGetNumberListener() {
                            /**
                             * 预取号失败
                             *
                             * @param msg 返回信息
                             */
                            @Override
                            public void onPreGetNumberError(String msg) {
                                NorreDorUtils.logError("onPreGetNumberError:" + msg);
                            }

                            /**
                             * 预取号本机手机号成功
                             *
                             * @param secureMobile 脱敏手机号
                             */
                            @Override
                            public void onPreGetNumberSuccess(String secureMobile) {
                                NorreDorUtils.logError("onPreGetNumberSuccess secureMobile:" + secureMobile);
                            }
                        });
                        NorreDorUtils.logError("AutoLoginManager initSuccess");
                    }

                    /**
                     * 初始化失败
                     *
                     * @param msg 返回信息
                     */
                    @Override
                    public void onInitError(String msg) {
                        NorreDorUtils.logError("AutoLoginManager initError:" + msg);
                    }
                });
            } else {
                AvoidPwdLoginManager.getInstance().preGetNumber(new PreGetNumberListener() {
                    /**
                     * 预取号失败
                     *
                     * @param msg 返回信息
                     */
                    @Override
                    public void onPreGetNumberError(String msg) {
                        NorreDorUtils.logError("onPreGetNumberError:" + msg);
                    }

                    /**
                     * 预取号本机手机号成功
                     *
                     * @param secureMobile 脱敏手机号
                     */
                    @Override
                    public void onPreGetNumberSuccess(String secureMobile) {
                        NorreDorUtils.logError("onPreGetNumberSuccess secureMobile:" + secureMobile);
                    }
                });
            }
        }
    }

    private void handleRechargeInfo(final AppCompatActivity activity,
                                    final RechargeInfo info,
                                    final NOGCallbackListener listener,
                                    NOGEnumerate nogEnumerate,
                                    String msg, PayConfigInfo payConfigInfo) {
        // Only NOG_SDK_RECHARGE_INFO_CONFIG leads on to recharge. NOG_SDK_RECHARGE_INFO_PROMPT is
        // passed on with the server message, and other codes are ignored.
        if (NOGEnumerate.NOG_SDK_RECHARGE_INFO_CONFIG == nogEnumerate) {
            int verifyStatus = NORREDORManage.getInstance().verifyStatus();
            // Verified users, status 1 or 2, go straight to the recharge dialog. All others go
            // through checkVerifyStatus in recharge mode.
            if (verifyStatus == 1 || verifyStatus == 2) {
                showRechargeDialog(activity, info, listener);
            } else {
                checkVerifyStatus(activity, true, new NOGCallbackListener<AntiAddictionMsg>() {
                    @Override
                    public void callback(NOGEnumerate nogEnumerate, String msg, AntiAddictionMsg userInfo) {
                        // The dialog opens on verification success, while verifying, or for a
                        // verified minor. Closing the reminder reports NO_VERIFY to this inner
                        // listener only, so the game's recharge callback hears nothing.
                        if (nogEnumerate == NOGEnumerate.NOG_SDK_VERIFY_STATUS_SUCCESS || nogEnumerate == NOGEnumerate.NOG_SDK_VERIFY_STATUS_VERIFYING || nogEnumerate == NOGEnumerate.NOG_SDK_VERIFY_STATUS_NONAGE) {
                            NumberOneGameSDKImpl.this.showRechargeDialog(activity, info, listener);
                        }
                    }
                });
            }
        } else if (NOGEnumerate.NOG_SDK_RECHARGE_INFO_PROMPT == nogEnumerate) {
            if (listener != null) {
                listener.callback(NOGEnumerate.NOG_SDK_RECHARGE_INFO_PROMPT, msg, null);
            }
        }
    }

    /**
     * Real-name check before a recharge: a verified user is answered at once, an unverified one
     * gets the reminder (with isRecharge, "未实名认证不能进行充值") and, on verify, the verify dialog.
     */
    private void checkVerifyStatus(final AppCompatActivity activity, boolean isRecharge, NOGCallbackListener<AntiAddictionMsg> listener) {
        int verifyStatus = NORREDORManage.getInstance().verifyStatus();
        // For example, stored status 0 maps to NO_VERIFY, so handleVerifyResult shows the reminder
        // with a null message object. Statuses 1 and 2 answer the listener at once.
        NOGEnumerate status = verifyStatus == 1 ? NOGEnumerate.NOG_SDK_VERIFY_STATUS_NONAGE
                : verifyStatus == 2 ? NOGEnumerate.NOG_SDK_VERIFY_STATUS_SUCCESS : NOGEnumerate.NOG_SDK_NO_VERIFY_STATUS;
        // The message object is null because no anti-addiction message exists at this point.
        handleVerifyResult(listener, isRecharge, activity, status, null);
    }

    private void handleExitGame(final NOGCallbackListener listener, NOGEnumerate nogEnumerate, Object data) {
        if (listener != null) {
            // A confirmed exit logs anti-addiction out before telling the listener. A cancel only
            // tells it. Both send fixed text as data.
            if (nogEnumerate == NOGEnumerate.NOG_SDK_EXIT_GAME_SURE) {
                XMAntiAddictionManager.getInstance().onLogout();
                listener.callback(nogEnumerate, "退出游戏", "退出游戏");
            } else if (nogEnumerate == NOGEnumerate.NOG_SDK_EXIT_GAME_CANCLE) {
                listener.callback(nogEnumerate, "取消退出游戏", "取消退出游戏");
            }
        }
    }
    // endregion private helpers

    // Sets the verify flag on the given instance and returns the value set.
    public static boolean setVerifyFlag(NumberOneGameSDKImpl sdk, boolean flag) {
        sdk.verifyFlag = flag;
        return flag;
    }



    /**
     * lastLoginTime and pendingCode hold the last code accepted by unionLogin and when it was
     * accepted. A repeat of that code within 500 ms is dropped.
     */
    public long lastLoginTime;
    public String pendingCode;


    @Override
    public void recharge(Activity activity, RechargeInfo rechargeInfo,PayType payType, NOGCallbackListener<ProductInfo> callback) {
        // Unlike the dialog-based recharge, an unverified user is refused here with
        // NOG_SDK_NO_VERIFY_STATUS, with no reminder, before the order fields are checked.
        if (!NORREDORManage.getInstance().isPayment()) {
            if (null !=  callback ) {
                callback.callback(NOGEnumerate.NOG_SDK_RECHARGE_INFO_PROMPT,"应用暂未开启支付功能，请联系游戏客服",null);
            }
            return;
        }
        //未实名认证不能支付
        int verifyStatus = NORREDORManage.getInstance().verifyStatus();
        // Only status 1 or 2 may pay on this path.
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

        NorreDorUtils.reportShowActivity("1018", "10180");
        // Branches on the enum's ordinal: 0 goes to ailPay, 1 to weChat and 2 to qrPay. Changing
        // the order of PayType's constants changes which one runs, and any other ordinal sends
        // nothing.
        switch (payType.ordinal()) {
            case 0:
                NetUtils.ailPay(activity, rechargeInfo, new PayCallback() {
                    @Override
                    public void onComplete(int statusCode, String orderNo, String responData) {
                        if (null != callback) {
                            // Completion data comes from ProductInfo.transformOrderInfo with the
                            // status code. The weChat branch uses the overload without it, and
                            // qrPay uses transformPayImage.
                            callback.callback(NOGEnumerate.NOG_SDK_RECHARGE_INFO_COMPLETE,orderNo, ProductInfo.transformOrderInfo(responData,statusCode));
                        }
                        NorreDorUtils.reportShowActivity("1018", "101811");
                    }

                    @Override
                    public void onError(int statusCode, String message) {
                        if (null != callback) {
                            // Status 159 or the verifying text maps to VERIFYING, the unverified
                            // text maps to NO_VERIFY, and anything else maps to PROMPT. The same
                            // mapping is repeated in every branch.
                            if (159 == statusCode ||  "实名认证中".equals(message)) {
                                callback.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_VERIFYING,message,null);
                            } else if ("用户未实名认证".equals(message)) {
                                callback.callback(NOGEnumerate.NOG_SDK_NO_VERIFY_STATUS,message,null);
                            } else {
                                callback.callback(NOGEnumerate.NOG_SDK_RECHARGE_INFO_PROMPT,message,null);
                            }
                        }
                        NorreDorUtils.reportShowActivity("1018", "101812");
                    }
                });
                break;
            case 1:
                NetUtils.weChat(activity, rechargeInfo, new PayCallback() {
                    @Override
                    public void onComplete(int statusCode, String orderNo, String responData) {
                        if (null != callback) {
                            // Same shape as the ailPay branch, with its own completion and error
                            // pairs.
                            callback.callback(NOGEnumerate.NOG_SDK_RECHARGE_INFO_COMPLETE,orderNo, ProductInfo.transformOrderInfo(responData));
                        }
                        NorreDorUtils.reportShowActivity("1018", "10181");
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
                        NorreDorUtils.reportShowActivity("1018", "10182");
                    }
                });
                break;
            case 2:
                NetUtils.qrPay(activity, rechargeInfo, new PayCallback() {
                    @Override
                    public void onComplete(int statusCode, String orderNo, String responData) {
                        if (null != callback) {
                            // The QR branch hands back the payment image data instead of order
                            // info.
                            callback.callback(NOGEnumerate.NOG_SDK_RECHARGE_INFO_COMPLETE,orderNo, ProductInfo.transformPayImage(responData));
                        }
                        NorreDorUtils.reportShowActivity("1018", "101821");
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
                        NorreDorUtils.reportShowActivity("1018", "101822");
                    }
                });
                break;
        }
    }


    @Override
    public void removeAntiAddictionListener(NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg> listener) {
        // Does nothing when no listener was ever added or the list has been cleared to null.
        if (null == antiAddictionListeners) return;
        antiAddictionListeners.remove(listener);
    }

    @Override
    public void saveDataArchive(int gid, String dataId, String dataText, NOGCallbackListener<String> callback) {
        HashMap<String, Object> map = new HashMap<>();
        // dataId and dataText come from the caller and uid from storage. readDataArchive reads the
        // entry back by gid, dataId and the same stored uid.
        map.put("dataId", dataId);
        map.put("dataText", dataText);
        map.put("gid", gid);
        map.put("uid", NORREDORManage.getInstance().getUid());

        new RequestBuilder().params(map).build().post("/sdk/api/dataArchiving/addOrUpdateDataArchiving", new ApiCallback() {
            @Override
            public void onSuccess(Object obj, int code, String message) {
                String data = (String) obj;
                if (null != callback) {
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS, message, data);
                }
            }

            @Override
            public void onError(int code, String message, String data) {
                if (null != callback) {
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR,"" + message,data);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (null != callback) {
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR,e.toString(),"");
                }
            }
        });
    }

    @Override
    @Deprecated
    public void statisticsGameTime(Activity activity,boolean isStart,NOGCallbackListener<String> callback) {
        // Without an Application or an activity nothing happens, not even a ping start or stop.
        if (null == application || null == activity) return;
        PingUtils primary = PingUtils.getInstance();
        // A new forwarding listener is added to PingUtils on every call, stop calls included.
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
            if (null == lifecycleCallbacks) {
                // Registered only once. A second start while registered keeps the first callbacks,
                // which still compare against the first call's activity class.
                lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

                    }

                    @Override
                    public void onActivityStarted(@NonNull Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(@NonNull Activity resumedActivity) {
                        // Matching is by class, so any instance of the game's activity class
                        // starts the ping on resume.
                        if (resumedActivity.getClass().equals(activity.getClass())) {
                            primary.startGamePing(true);
                        }
                    }

                    @Override
                    public void onActivityPaused(@NonNull Activity activity) {

                    }

                    @Override
                    public void onActivityStopped(@NonNull Activity stoppedActivity) {
                        // Stopping any activity of the same class stops the ping.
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
                application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        } else {
            // A stop call unregisters the callbacks and clears the field so a later start
            // registers afresh.
            if (null != lifecycleCallbacks) {
                application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                lifecycleCallbacks = null;
            }
        }
        // Also starts or stops the ping at once, without waiting for the next resume or stop.
        primary.startGamePing(isStart);
}

    @Override
    public void tokenLogin(NOGCallbackListener<UserInfo> callback) {
        String token = NORREDORManage.getInstance().getAccessToken();
        int uid = NORREDORManage.getInstance().getUid();
        // Without a stored token and a uid above 0, the callback gets TOKEN_LOGIN_ERROR and no
        // request is made.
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
        map.put("androidVersion", NOGUtils.getAppVersionCode() + "(" + NOGUtils.getAppVersionName() + ")");
        map.put("iosVersion", "");
        NorreDorUtils.reportShowActivity("1002", "10020");
        // Same checkLogin request as login, but the reply is handled here. Success stores the data
        // and restarts anti-addiction, and any failure clears the session.
        new RequestBuilder().params(map).build().post("/sdk/api/checkLogin", new ApiCallback<UserData>() {
            @Override
            public void onSuccess(UserData data, int code, String message) {
                NORREDORManage.getInstance().saveUserData(data);
                onLogin();
                if (null != callback) {
                    callback.callback(NOGEnumerate.NOG_SDK_TOKEN_LOGIN_SUCCESS,"检查token成功-自动登录成功",UserInfo.userInfo(data));
                }
                NorreDorUtils.reportShowActivity("1002", "10022");
            }

            @Override
            public void onError(int code, String message, String data) {
                // A server error reports the pair ending 10021, while an exception reports 10023.
                NORREDORManage.getInstance().removeUserData();
                XMAntiAddictionManager.getInstance().onLogout();
                if (null != callback) {
                    callback.callback(NOGEnumerate.NOG_SDK_TOKEN_LOGIN_ERROR,message,null);
                }
                NorreDorUtils.reportShowActivity("1002", "10021");
            }

            @Override
            public void onError(Throwable e) {
                // An exception clears the session just as a server error does.
                NORREDORManage.getInstance().removeUserData();
                XMAntiAddictionManager.getInstance().onLogout();
                if (null != callback) {
                    callback.callback(NOGEnumerate.NOG_SDK_TOKEN_LOGIN_ERROR,"检查token失败: "+e,null);
                }
                NorreDorUtils.reportShowActivity("1002", "10023");

            }
        });
    }

    @Override
    public void touristsLogin(NOGCallbackListener<UserInfo> callback) {
        // The current session is cleared before the visitor request is sent.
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
        NorreDorUtils.reportShowActivity("1007", "10070");
        new RequestBuilder().params(map).build().post("/sdk/api/visitorLogin", new VisitorLoginCallback(this, callback));
    }

    @Override
    public void unionLogin(boolean google, String idToken,NOGCallbackListener<UserInfo> callback) {
        // A second call with the same code within 500 ms of the last accepted one is dropped. For
        // example, calls at t=1000 and t=1300 with code C send one request, while a different
        // code, or the same code at t=1600, goes through.
        if (!TextUtils.isEmpty(pendingCode) && pendingCode.equals(idToken) && System.currentTimeMillis() - lastLoginTime < 500) {
            return;
        }
        // Only accepted calls update the code and time, so a dropped call does not extend the
        // window.
        pendingCode = idToken;
        lastLoginTime = System.currentTimeMillis();

        // The openid reply goes to handleWeChatInfo with google as isLogin.
        NOGCallbackListener<WXOpenInfo> tmpCallback = (type, message, tData) -> {
            handleWeChatInfo(google, callback, type, message, tData);
        };

        WeakHashMap<String, Object> bodyMap = new WeakHashMap<>();
        WeakHashMap<String, String> qrMap = new WeakHashMap<>();

        bodyMap.put("code", idToken);
        bodyMap.put("gameId", NORREDORManage.getInstance().getKeGameId());

        WeakHashMap<String, Object> requestBody = new WeakHashMap<>();
        WeakHashMap<String, String> queryParams = new WeakHashMap<>();
        requestBody.putAll(bodyMap);
        queryParams.putAll(qrMap);
        ApiClient sdkAuth = new ApiClient();
        sdkAuth.setParams(requestBody, queryParams, null, null, null, 0, 0, true);

        WxOpenIdCallback handler = new WxOpenIdCallback(this, tmpCallback);

        // A GET to /sdk/api/wxOpenId with code and gameId, the same request getWeChatOpenid makes.
        sdkAuth.request(ApiMethod.GET, "/sdk/api/wxOpenId", handler);
    }

    @Override
    public void unionRequest(boolean isAuth, NOGCallbackListener<String> callback) {
        // isAuth becomes the phone argument with type false: true means a no-UI login and false a
        // no-UI bind.
        unionRequest(false, isAuth, callback);
    }

    @Override
    public void unionResponse(String channel, String url) {
        // Handles only the two with_ui states and broadcasts channel as the code. The no_ui
        // states, which the boolean-returning overload turns into unionLogin, do nothing here.
        if ("nog_wechat_sdk_with_ui_login".equals(url)) {
            Intent intent = new Intent("union_login_response");
            intent.setPackage(application.getPackageName());
            intent.putExtra("nog_wechat_sdk_response_code", channel);
            intent.putExtra("nog_wechat_sdk_response_state", url);
            application.sendBroadcast(intent);
        } else if ("nog_wechat_sdk_with_ui_bind".equals(url)) {
            Intent intent = new Intent("union_binding_response");
            intent.setPackage(application.getPackageName());
            intent.putExtra("nog_wechat_sdk_response_code", channel);
            intent.putExtra("nog_wechat_sdk_response_state", url);
            application.sendBroadcast(intent);
        }
    }

    @Override
    public void universalConfig(int gameId, String tableName, NOGCallbackListener<String> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("gameId", gameId);
        // tableName is sent as tableId, as in filterConfig, and uid is the stored one.
        map.put("tableId", tableName);
        map.put("uid", NORREDORManage.getInstance().getUid());

        new RequestBuilder().params(map).build().post("/sdk/api/config/getCurrencyConfigByGameIdAndTable", new ApiCallback() {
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



    @Override
    public void accountRegister(String n, String p, String confirmP, final NOGCallbackListener<UserInfo> callback) {
        // The session is cleared before validation, as in accountLogin.
        NORREDORManage.getInstance().removeUserData();
        XMAntiAddictionManager.getInstance().onLogout();

        // Any of the three fields empty stops here with a single shared message.
        if (TextUtils.isEmpty(n) || TextUtils.isEmpty(p) || TextUtils.isEmpty(confirmP)) {
            if (callback != null) callback.callback(NOGEnumerate.NOG_SDK_REGISTER_ACCOUNT_REGISTER_ERROR, "账号密码不能为空", null);
            return;
        }
        // The account rules run in the same order as checkAccount and produce the same texts. Only
        // the pass text lets registration continue.
        String nTips = "";
        //验证字符长度为6-20
        if (NOGUtils.checkLength(n)) {
            //不能包含空格
            if (!n.contains(" ")) {
                //首字符非纯数字
                if (!NOGUtils.checkFrist(n)) {
                    //只能包含字母数字
                    if (NOGUtils.isOkl(n)) {
                        nTips = "账号校验通过";
                    } else {
                        nTips = "只能填写字母与数字";
                    }
                } else {
                    nTips = "首字母不能是数字";
                }
            } else {
                nTips = "不能包含空格";
            }
        } else {
            nTips = "长度为6-20个字符";
        }

        if (!"账号校验通过".equals(nTips)) {
            if (callback != null) callback.callback(NOGEnumerate.NOG_SDK_REGISTER_ACCOUNT_REGISTER_ERROR, nTips, null);
            return;
        }

        // The password rules match checkPassword: length first, then spaces.
        String pTips = "";
        //验证字符长度为6-20
        if (NOGUtils.checkLength(p)) {
            //不能包含空格
            if (!p.contains(" ")) {
                pTips = "密码校验通过";
            } else {
                pTips = "不能包含空格";
            }
        } else {
            pTips = "长度为6-20个字符";
        }

        if (!"密码校验通过".equals(pTips)) {
            if (callback != null) callback.callback(NOGEnumerate.NOG_SDK_REGISTER_ACCOUNT_REGISTER_ERROR, pTips, null);
            return;
        }

        //两次密码保持一直
        if (!p.equals(confirmP)) {
            // The plain values are compared before hashing. Because they are equal past this
            // point, the two digests sent below are identical.
            if (callback != null) callback.callback(NOGEnumerate.NOG_SDK_REGISTER_ACCOUNT_REGISTER_ERROR, "两次密码需一致", null);
            return;
        }

        // Both password fields are sent as NOGUtils.MD5 digests.
        String password = NOGUtils.MD5(p);
        String confirmPassword = NOGUtils.MD5(confirmP);
        String gameId = NORREDORManage.getInstance().getKeGameId();
        String channelId = NORREDORManage.getInstance().getChannelId();
        String imei = NOGUtils.getIMEI(getApplication());
        String oaid = NORREDORManage.getInstance().getOaid();
        String android = NOGUtils.getAndroidId(getApplication());
        String deviceId = NORREDORManage.getInstance().loginRegisterUUID();
        String deviceName = NOGUtils.getDeviceBrand();
        String deviceType = NOGUtils.getSystemModel();
        String androidVersion = NOGUtils.getAppVersionCode() + "(" + NOGUtils.getAppVersionName() + ")";
        String iosVersion = "";

        HashMap<String, Object> parm = new HashMap<>();
        parm.put("password", password);
        parm.put("confirmPassword", confirmPassword);
        parm.put("username", n);
        parm.put("gameId", gameId);
        parm.put("channelId", channelId);
        parm.put("idfa", "");
        parm.put("imei", imei);
        parm.put("oaid", oaid);
        parm.put("android", android);
        parm.put("deviceId", deviceId);
        parm.put("deviceName", deviceName);
        parm.put("deviceType", deviceType);
        parm.put("androidVersion", androidVersion);
        parm.put("iosVersion", iosVersion);

        new RequestBuilder().params(parm).build().post("/sdk/api/deviceRegister", new ApiCallback<UserData>() {

            @Override
            public void onSuccess(UserData data, int code, String msg) {
                // Successful registration logs the user in: the data is saved and anti-addiction
                // restarted, just as after a login.
                NORREDORManage.getInstance().saveUserData(data);
                onLogin();
                if (callback != null) {
                    callback.callback(NOGEnumerate.NOG_SDK_REGISTER_ACCOUNT_REGISTER_SUCCESS, msg, UserInfo.userInfo(data));
                }
            }

            @Override
            public void onError(int code, String msg, String data) {
                // Failures clear nothing further, since the session was already cleared at the
                // start.
                if (callback != null) {
                    callback.callback(NOGEnumerate.NOG_SDK_REGISTER_ACCOUNT_REGISTER_ERROR, msg, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.callback(NOGEnumerate.NOG_SDK_REGISTER_ACCOUNT_REGISTER_ERROR, "账号注册失败:" + e, null);
                }
            }
        });
    }

    @Override
    public void addAntiAddictionListener(NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg> listener) {
        if (antiAddictionListeners == null) {
            antiAddictionListeners = new ArrayList<>();
        }
        // contains uses equals, so adding the same listener twice keeps a single entry.
        if (!antiAddictionListeners.contains(listener)) {
            antiAddictionListeners.add(listener);
        }
    }

    @Override
    public void addRankingList(int gid, int type, int score, int uid, String name, String avatar, int isCover, final NOGCallbackListener<String> callback) {
        HashMap<String, Object> pam = new HashMap<>();
        // Every field, uid included, comes from the caller. Nothing is read from NORREDORManage.
        pam.put("gid", gid);
        pam.put("type", type);
        pam.put("score", score);
        pam.put("uid", uid);
        pam.put("name", name);
        pam.put("avatar", avatar);
        pam.put("isCover", isCover);
        new RequestBuilder().params(pam).build().post("/sdk/api/rankingList/rankingSave", new ApiCallback() {
            @Override
            public void onSuccess(Object data, int code, String msg) {
                String result = (String) data;
                if (callback != null) {
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS, "添加排行榜成功: " + msg, result);
                }
            }

            @Override
            public void onError(int code, String msg, String data) {
                if (callback != null) {
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "添加排行榜失败: " + msg, data);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "添加排行榜失败: " + e.toString(), null);
                }
            }
        });
    }

    @Override
    public void appDownload(final Activity activity, String fileUrl, String fileName, final String md5, final DownloadListener callback) {
        // Both callback and activity are required. If either is missing, nothing happens and no
        // one is told.
        if (null == callback || null == activity) {
            return;
        }
        String url = "";
        String basUrl = "";
        try {
            // The URL is split into base, protocol plus :// plus authority plus a slash, and url,
            // from getFile, which is the path plus any query.
            URL myURL = new URL(fileUrl);
            basUrl = myURL.getProtocol() + "://" + myURL.getAuthority() + "/";
            url = myURL.getFile();
        } catch (MalformedURLException e) {
            // A malformed URL is only logged. The request then goes out with empty base and path.
            NorreDorUtils.logError("try异常:  " + e);
        }

        ApiClient request = new ApiClient();
        // basUrl fills the fifth setParams slot, which every other request in this class leaves
        // null.
        request.setParams(
                new WeakHashMap<String, Object>(),
                new WeakHashMap<String, String>(), null, null, basUrl, 0, 0, true);

        DownloadListener downloadListener = new DownloadListener() {
            @Override
            public void onCompleted(String paths) {
                // When an md5 is given and the finished file does not match it, the file is
                // deleted and the caller gets an error instead of completion. An empty md5 skips
                // the check.
                if (!TextUtils.isEmpty(md5) && !matchesMd5(paths, md5)) {
                    if (paths != null) {
                        new File(paths).delete();
                    }
                    callback.onError("文件校验失败");
                    return;
                }
                callback.onCompleted(paths);
                // Installs with check false, so a missing install permission opens the settings
                // page.
                installApk(activity, paths, false);

            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }

            @Override
            public void onProgress(float pro) {
                callback.onProgress(pro);
            }

            @Override
            public void onStart() {
                callback.onStart();
            }
        };

        // onStart is called before the cache check, so the caller hears a start even when a cached
        // file completes at once.
        downloadListener.onStart();

        // Files are stored in a download folder under the app's private files directory, created
        // if missing.
        String saveFileName = NumberOneGameSDK.defaultSDK().getApplication().getFilesDir().getAbsolutePath() + "/download";
        File path = new File(saveFileName);
        if (!path.exists()) {
            path.mkdirs();
        }
        File file = new File(path.getAbsolutePath(), fileName);
        // This cache check uses case-sensitive equals, while matchesMd5 uses equalsIgnoreCase. Any
        // error while hashing is logged and the file is downloaded again.
        if (file.exists()) {
            try {
                // an already downloaded file with the expected checksum is reused
                if (EncryptUtils.encryptMD5File2String(file).equals(md5)) {
                    // The cached file still passes through the wrapping listener, so the md5 check
                    // and install run as after a download.
                    downloadListener.onCompleted(file.getAbsolutePath());
                    return;
                }
            } catch (Exception e) {
                NorreDorUtils.logError("try异常:  " + e.toString());
            }
        }
        // The wrapping listener is handed to DownloadCallback instead of the caller's, so
        // completion goes through the md5 check and install.
        request.createService().download(url).enqueue(new DownloadCallback(request, downloadListener, file));
    }

    private static boolean matchesMd5(String path, String md5) {
        // A null path, or any exception while hashing, counts as a mismatch. The comparison
        // ignores letter case.
        if (path == null) {
            return false;
        }
        try {
            return md5.equalsIgnoreCase(EncryptUtils.encryptMD5File2String(new File(path)));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void appUpdateCheck(int majorVersion, int minorVersion, final NOGCallbackListener<AppUpdataBean> callback) {
        HashMap<String, Object> pam = new HashMap<>();
        // Same five fields as updateVersionInstallCount, sent as a POST instead of a JSON PUT.
        pam.put("androidVersion", NOGUtils.getSystemVersion());
        pam.put("deviceId", NORREDORManage.getInstance().loginRegisterUUID());
        pam.put("gameId", NORREDORManage.getInstance().getKeGameId());
        pam.put("majorVersion", majorVersion);
        pam.put("minorVersion", minorVersion);
        new RequestBuilder().params(pam).build().post("/sdk/api/game/version", new ApiCallback<AppUpdataBean>() {
            @Override
            public void onSuccess(AppUpdataBean result, int code, String msg) {
                if (callback != null) {
                    if (result != null) {
                        // deviceId in the result is overwritten with the local id before the
                        // callback sees it.
                        result.deviceId = NORREDORManage.getInstance().loginRegisterUUID();
                    }
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS, "app更新查询成功: " + msg, result);
                }
            }

            @Override
            public void onError(int code, String msg, String data) {
                if (callback != null) {
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "app更新查询失败: " + msg, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "app更新查询失败: " + e.toString(), null);
                }
            }


        });
    }

    @Override
    public void batchComputeEventUpload(BatchComputeEvent data, final NOGCallbackListener<String> callback) {
        // Same steps as nonComputeEventUpload: null check, login check, JSON with uid, channelId
        // and version, then the CyvonoHelper.ep fields as a form body. Only the event type and the
        // path differ.
        if (data == null) {
            if (callback != null) {
                callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "批量计算型事件上传失败: BatchComputeEvent is null", "");
            }
            return;
        }
        if (NORREDORManage.getInstance().getUid() <= 0 || TextUtils.isEmpty(NORREDORManage.getInstance().getAccessToken())) {
            if (callback != null) {
                callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "查看是否已登录", "");
            }
            return;

        }

        try {
            // org.json put replaces any field of the same name already in the serialized event.
            JSONObject jsonObject = new JSONObject(NOGUtils.toJson(data));
            jsonObject.put("uid", NORREDORManage.getInstance().getUid());
            jsonObject.put("channelId", NORREDORManage.getInstance().getChannelId());
            jsonObject.put("version", NOGUtils.getAppVersionCode());

            WeakHashMap<String, Object> params = new WeakHashMap<>();
            WeakHashMap<String, String> headers = new WeakHashMap<>();

            Map<String, String> textParams = CyvonoHelper.ep(jsonObject.toString());

            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> textEntry : textParams.entrySet()) {
                String key = textEntry.getKey();
                String value = textEntry.getValue() == null ? "" : textEntry.getValue();
                if (key != null) {
                    builder.add(key, value);
                }
            }
            FormBody formBody = builder.build();

            ApiClient request = new ApiClient();
            request.setParams(
                    params,
                    headers, formBody, null, null, 0, 0, true);

            // Posted to /sdk/api/event/batch/e1.
            request.request(ApiMethod.POST_RAW, "/sdk/api/event/batch/e1", new ApiCallback() {
                @Override
                public void onSuccess(Object result, int code, String msg) {
                    String data = (String) result;
                    if (callback != null) {
                        callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS, "批量计算型事件上传成功: " + msg, data);
                    }
                }

                @Override
                public void onError(int code, String msg, String data) {
                    if (callback != null) {
                        callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "批量计算型事件上传失败: " + msg, data);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (callback != null) {
                        callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "批量计算型事件上传失败: " + e.toString(), "");
                    }
                }
            });

        } catch (JSONException e1) {
            // As in the other uploads, a JSON error is only logged and the callback is not called.
            NorreDorUtils.logError("try异常:  " + e1);
        }
    }




    @Override
    public void batchNonComputeEventUpload(BatchNonComputeEvent bNonComputeEvent, NOGCallbackListener<String> listener) {
        // Same null check, login check and form building as the other event uploads.
        if (bNonComputeEvent == null) {
            if (listener != null) {
                listener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "批量非计算型事件上传失败 : BatchNonComputeEvent is null", "");
            }
            return;
        }

        boolean islogin = NORREDORManage.getInstance().getUid() > 0 && !TextUtils.isEmpty(NORREDORManage.getInstance().getAccessToken());
        if (!islogin) {
            if (listener != null) {
                listener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "查看是否已登录", "");
            }
            return;
        }

        try {
            JSONObject object = new JSONObject(NOGUtils.toJson(bNonComputeEvent));
            object.put("uid", NORREDORManage.getInstance().getUid());
            object.put("channelId", NORREDORManage.getInstance().getChannelId());
            object.put("version", NOGUtils.getAppVersionCode());

            WeakHashMap<String, Object> weakHashMap = new WeakHashMap<>();
            WeakHashMap<String, String> weakHashMap1 = new WeakHashMap<>();

            // payload is encrypted into form fields
            Map<String, String> data = CyvonoHelper.ep(object.toString());

            FormBody.Builder builder = new FormBody.Builder();
            Iterator<Map.Entry<String, String>> entries = data.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, String> entry = entries.next();
                String key = entry.getKey();
                String value = entry.getValue() == null ? "" : entry.getValue();
                if (key != null) {
                    builder.add(key, value);
                }
            }
            FormBody body1 = builder.build();
            ApiClient request = new ApiClient();
            request.setParams(weakHashMap, weakHashMap1, body1, null, null, 0, 0, true);
            // Posted to /sdk/api/event/batch/e0.
            request.request(ApiMethod.POST_RAW, "/sdk/api/event/batch/e0", new ApiCallback() {

                @Override
                public void onSuccess(Object o, int code, String message) {
                    String result = (String) o;
                    if (listener != null) {
                        listener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS, "批量非计算型事件上传成功: " + message, result);
                    }
                }

                @Override
                public void onError(int code, String error, String message) {
                    if (listener != null) {
                        listener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "批量非计算型事件上传失败: " + error, message);
                    }
                }

                @Override
                public void onError(Throwable t) {
                    if (listener != null) {
                        listener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "批量非计算型事件上传失败: " + t.toString(), "");
                    }
                }
            });

        } catch (JSONException ex) {
            // A JSON error is only logged, and the listener hears nothing.
            NorreDorUtils.logError("try异常:  " + ex);
        }
    }

    @Override
    public void computeEventUpload(ComputeEvent computeEvent, NOGCallbackListener<String> listener){
        // Same steps as the other uploads for a single ComputeEvent.
        if (computeEvent == null) {
            if (listener != null) {
                listener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "计算型事件上传失败: ComputeEvent is null", "");
            }
            return;
        }

        boolean islogin = NORREDORManage.getInstance().getUid() > 0 && !TextUtils.isEmpty(NORREDORManage.getInstance().getAccessToken());
        if (!islogin) {
            if (listener != null) {
                listener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "查看是否已登录", "");
            }
            return;
        }

        try {
            JSONObject object = new JSONObject(NOGUtils.toJson(computeEvent));
            object.put("uid", NORREDORManage.getInstance().getUid());
            object.put("channelId", NORREDORManage.getInstance().getChannelId());
            object.put("version", NOGUtils.getAppVersionCode());

            WeakHashMap<String, Object> weakHashMap = new WeakHashMap<>();
            WeakHashMap<String, String> weakHashMap1 = new WeakHashMap<>();

            // payload is encrypted into form fields
            Map<String, String> data = CyvonoHelper.ep(object.toString());

            FormBody.Builder builder = new FormBody.Builder();
            Iterator<Map.Entry<String, String>> entries = data.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, String> entry = entries.next();
                String key = entry.getKey();
                String value = entry.getValue() == null ? "" : entry.getValue();
                if (key != null) {
                    builder.add(key, value);
                }
            }
            FormBody body1 = builder.build();
            ApiClient request = new ApiClient();
            request.setParams(weakHashMap, weakHashMap1, body1, null, null, 0, 0, true);
            // Posted to /sdk/api/event/e1.
            request.request(ApiMethod.POST_RAW, "/sdk/api/event/e1", new ApiCallback() {

                @Override
                public void onSuccess(Object o, int code, String message) {
                    String result = (String) o;
                    if (listener != null) {
                        listener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS, "计算型事件上传成功: " + message, result);
                    }
                }

                @Override
                public void onError(int code, String error, String message) {
                    if (listener != null) {
                        listener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "计算型事件上传失败: " + error, message);
                    }
                }

                @Override
                public void onError(Throwable t) {
                    if (listener != null) {
                        listener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "计算型事件上传失败: " + t.toString(), "");
                    }
                }
            });

        } catch (JSONException ex) {
            // A JSON error is only logged, and the listener hears nothing.
            NorreDorUtils.logError("try异常:  " + ex);
        }
    }

    @Override
    public void checkOrderList(int pageNum, int pageSize, NOGCallbackListener<RechargeRecordInfo> listener) {
        // pageNum 0 is accepted, and pageSize must be at least 1. For example, (0, 10) is sent,
        // while (-1, 10) or (1, 0) is rejected locally.
        if (pageNum < 0 || pageSize <= 0) {
            if (listener != null) {
                listener.callback(NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_FAILED, "请输入正确的页码信息", null);
            }
            return;
        }

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);

        ApiClient request = new ApiClient();
        request.setParams(params, headers, null, null, null, 0, 0, true);
        // RechargeRecordCallback receives this instance and the listener.
        request.get("/sdk/api/order/page", new RechargeRecordCallback(this, listener));
    }

    @Override
    public void checkOrderStatus(String oid, boolean isCache, NOGCallbackListener<OrderInfo> listener) {
        // An empty order id is rejected locally with the FAILED code.
        if (TextUtils.isEmpty(oid)) {
            if (listener != null) {
                listener.callback(NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_FAILED, "订单号不能为空", null);
            }
            return;
        }

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        // The order id is sent both as the oid parameter and as the last path segment.
        params.put("oid", oid);

        ApiClient request = new ApiClient();
        // isCache fills the last setParams slot, where every other request passes true.
        request.setParams(params, headers, null, null, null, 0, 0, isCache);
        request.get("/sdk/api/order/" + oid, new ApiCallback<OrderRecord>() {

            @Override
            public void onSuccess(OrderRecord o, int code, String message) {
                OrderRecord data = (OrderRecord) o;
                if (data == null) {
                    if (listener != null) {
                        listener.callback(NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_FAILED, "查询订单状态response为空", null);
                    }
                    return;
                }

                if (listener != null) {
                    final int status = data.status;
                    // Status 0, 1 and 2 map to UNPAID, SUCCESS and REFUND. Any other status
                    // matches no branch, and the listener is never called.
                    if (status == 0) {
                        listener.callback(NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_UNPAID, "订单查询未支付", OrderInfo.orderInfo(data));
                    } else if (status == 1) {
                        listener.callback(NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_SUCCESS, "订单查询支付成功", OrderInfo.orderInfo(data));
                    } else if (status == 2) {
                        listener.callback(NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_REFUND, "订单查询已退款", OrderInfo.orderInfo(data));
                    }
                }
            }

            @Override
            public void onError(int code, String error, String message) {
                if (listener != null) {
                    listener.callback(NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_FAILED, error, null);
                }
            }

            @Override
            public void onError(Throwable t) {
                if (listener != null) {
                    // getMessage may return null, in which case the message passed on is null.
                    listener.callback(NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_FAILED, t.getMessage(), null);
                }
            }
        });
    }

    @Override
    public void exitGame(AppCompatActivity activity, NOGCallbackListener<String> listener) {
        if (activity == null) {
            return;
        }

        BaseDialogFragment dialog = new ExitGameDialog();
        // ExitGameCallback receives this instance and the listener, and handles the dialog's
        // result.
        dialog.addLsCallbackListener(new ExitGameCallback(this, listener));
        dialog.showDialog(activity.getSupportFragmentManager(), "ExitGameDialog");
    }

    /**
     * 子游戏登录
     * @param gameId 游戏ID
     * @param listener 回调
     */
    @Override
    public void childGameLogin(int gameId, NOGCallbackListener<UserInfo> listener) {
        // Sends the current session (token, uid, uniqueCode) with the child gameId, and the stored
        // game id as parentGameId.
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", NORREDORManage.getInstance().getChannelId());
        params.put("gameId", gameId);
        params.put("parentGameId", NORREDORManage.getInstance().getKeGameId());
        params.put("token", NORREDORManage.getInstance().getAccessToken());
        params.put("uid", NORREDORManage.getInstance().getUid());
        params.put("uniqueCode", NORREDORManage.getInstance().uniqueCode());

        RequestBuilder request = new RequestBuilder();
        request.params(params).build().post("/sdk/api/gameLogin", new ApiCallback<UserData>() {

            @Override
            public void onSuccess(UserData data, int code, String message) {
                // The child login reply is passed on but never stored, so the current session and
                // anti-addiction stay as they are.
                if (data == null) {
                    if (listener != null) {
                        listener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "子游戏登录失败 response is null", null);
                    }
                    return;
                }

                if (listener != null) {
                    listener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS, "子游戏登录成功", UserInfo.userInfo(data));
                }

            }

            @Override
            public void onError(int code, String error, String message) {
                if (listener != null) {
                    listener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "子游戏登录失败: " + error, null);
                }

            }

            @Override
            public void onError(Throwable t) {
                if (listener != null) {
                    listener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "子游戏登录失败: " + t.toString(), null);
                }
            }
        });
    }


    /**
     * 关闭浮窗
     */
    @Override
    public void closeFloat() {
        FloatWindowManager manager = FloatWindowManager.getInstance();
        // Dismisses the popup and removes the view from its window manager. Any exception is only
        // logged.
        if (manager.floatView != null) {
            try {
                FloatWindowManager.dismissPopup(manager, false);
                manager.floatView.windowManager.removeView(manager.floatView);
            } catch (Exception e) {
                NorreDorUtils.logError("try异常:  " + e.toString());
            }
        }

        // The view and the shared instance are cleared even when no view existed or removing it
        // threw.
        manager.floatView = null;
        FloatWindowManager.instance = null;
    }

    @Deprecated
    @Override
    public void bindPhone(AppCompatActivity activity) {
        if (activity == null) {
            return;
        }

        // Uses the unifiedListener stored earlier. With none stored, the check is skipped and the
        // dialog opens.
        if (unifiedListener != null) {
            boolean bindPhone = !TextUtils.isEmpty(NORREDORManage.getInstance().getPhone());
            boolean bindWxChat = !TextUtils.isEmpty(NORREDORManage.getInstance().getWechatNickName());

            if (bindPhone && bindWxChat) {
                HashMap<String, Object> info = new HashMap<>();
                info.put("sdkPhone", NORREDORManage.getInstance().getPhone());
                info.put("WechatNickName", NORREDORManage.getInstance().getWechatNickName());
                unifiedListener.callback(NOGEnumerate.NOG_SDK_BIND_PHONE_FAILED, "该账号手机号和微信已经绑定过", info);
                return;
            }
        }

        // The dialog gets no listener here, unlike the two-argument bindPhone.
        new BindPhoneDialog().showDialog(activity.getSupportFragmentManager(), "BindPhoneDialog");
    }

    @Override
    public String checkAccount(String account) {
        // Stops at the first failed rule, in the order length, spaces, first character, allowed
        // characters. accountRegister compares against the same pass text.
        boolean isNull = NOGUtils.checkLength(account);
        if (!isNull) {
            return "长度为6-20个字符";
        }

        boolean isSpace = account.contains(" ");
        if (isSpace) {
            return "不能包含空格";
        }

        boolean isNumber = NOGUtils.checkFrist(account);
        if (isNumber) {
            return "首字母不能是数字";
        }

        boolean isOk = NOGUtils.isOkl(account);
        if (!isOk) {
            return "只能填写字母与数字";
        }

        return "账号校验通过";
    }

    @Override
    public String checkPassword(String password) {
        // Only length and spaces are checked. Any other character is accepted.
        boolean isNull = NOGUtils.checkLength(password);
        if (!isNull) {
            return "长度为6-20个字符";
        }

        boolean isSpace = password.contains(" ");
        if (isSpace) {
            return "不能包含空格";
        }

        return "密码校验通过";
    }

    @Override
    public void checkInstall(Activity activity, String version) {
        if (activity == null) {
            return;
        }
        // version is used as the APK file path. With check true, nothing happens when install
        // permission is missing.
        installApk(activity, version, true);
    }

    @Override
    public void clearAntiAddictionListener() {
        if (antiAddictionListeners == null) {
            return;
        }
        // The list is set to null after clearing, so the next add creates a new list.
        this.antiAddictionListeners.clear();
        this.antiAddictionListeners = null;
    }
}
