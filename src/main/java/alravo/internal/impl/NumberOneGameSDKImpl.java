package alravo.internal.impl;
import android.app.Application;
import android.text.TextUtils;
import androidx.appcompat.app.AppCompatActivity;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.autologin.bean.AutoLoginConfig;
import com.eldafen.nog_sdk.bean.gameuse.InitParameter;
import com.eldafen.nog_sdk.bean.gameuse.LoginParameter;
import com.eldafen.nog_sdk.bean.gameuse.PayConfigInfo;
import com.eldafen.nog_sdk.bean.gameuse.UserInfo;
import com.eldafen.nog_sdk.bean.gameuse.WXOpenInfo;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.callback.NOGMultiCallbackListener;
import com.eldafen.nog_sdk.callback.NOGUnifiedListener;
import com.eldafen.nog_sdk.util.CrashUtils;
import com.eldafen.nog_sdk.util.NORREDORManage;
import com.eldafen.nog_sdk.util.NOGUtils;
import com.eldafen.nog_sdk.view.NOGLoading;
import com.xm.xmantiaddiction.XMAntiAddictionManager;
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;
import com.xm.xmcommon.XMCommonManager;
import com.xm.xmlog.XMLogManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;
import norredor.core.impl.antiaddiction.AntiAddictionHelper;
import norredor.core.impl.http.ApiRequest;
import norredor.core.impl.http.HttpMethod;
import norredor.core.impl.http.HttpRequest;
import norredor.core.impl.http.RequestBuilder;
import norredor.core.impl.http.ResponseHandler;
import norredor.core.impl.view.RemindDialog;
import norredor.core.impl.view.ViewHelper;
import norredor.stats.FunStatistics;

/**
 * SDK implementation. initSDK must run first: it stores the Application and the game id that most
 * calls below read back through NORREDORManage.
 */
public class NumberOneGameSDKImpl extends NumberOneGameSDK {

    public NOGUnifiedListener unifiedListener;
    public Application application;
    public ArrayList<NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg>> multiCallbackListeners;
    public ViewHelper goHelper = null;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = null;
    public RemindDialog remindDialog = null;

    /**
     * Throws rather than returning null, so any use before initSDK fails at the call site instead
     * of later.
     */
    @Override
    public Application getApplication() {
        if (application == null) {
            throw new NullPointerException("application is not");
        }
        return application;
    }

    /**
     * Only starts the common and log managers. It needs no Application, unlike initSDK.
     */
    @Override
    public void initCoreSDK() {
        XMCommonManager.getInstance().init();
        XMLogManager.getInstance().init();
    }

    /**
     * Validates all input before storing anything, so a rejected call leaves the previous state
     * untouched.
     */
    @Override
    public void initSDK(final Application application, InitParameter initParameter) {
        if (application == null) {
            throw new NullPointerException("Application  is null!");
        }
        // A null parameter and a missing XM config are rejected alike. Both are needed by preInit
        // below.
        if (initParameter == null || initParameter.getXMConfig() == null) {
            throw new NullPointerException("InitParameter  is null!");
        }
        // An empty game id raises the same exception and message as a null parameter.
        if (TextUtils.isEmpty(initParameter.getKeGameId())) {
            throw new NullPointerException("InitParameter  is null!");
        }
        // Must be set before SDKContext.init and the managers below, which may call back into
        // getApplication.
        this.application = application;
        SDKContext.init(application);
        NORREDORManage.getInstance().loginRegisterUUID();
        NORREDORManage.getInstance().saveInitParameter(initParameter);
        // Each init clears any listener left over from an earlier initialisation.
        unifiedListener = null;
        XMCommonManager.getInstance().preInit(application, initParameter.getXMConfig());
        CrashUtils.init(application);
        // Read back from the manager after saveInitParameter, so this is the id just saved, not a
        // stale one.
        final String keGameId = NORREDORManage.getInstance().getKeGameId();
        FunStatistics.report("1009", "10090");
        FunStatistics.report("1009", "100910");
        WeakHashMap<String, Object> requestParams = new WeakHashMap<>();
        WeakHashMap<String, String> headerMaps = new WeakHashMap<>();
        requestParams.put("gid", keGameId);

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        WeakHashMap<String, String> header = new WeakHashMap<>();
        params.putAll(requestParams);
        header.putAll(headerMaps);
        HttpRequest.Builder configRequest = new HttpRequest.Builder();
        configRequest.setup(params, header, null, null, null, 0, 0, true);
        // The game config and the system config below are fired independently; neither waits for
        // the other, and their callbacks may arrive in any order.
        configRequest.request(HttpMethod.GET, "/sdk/api/config/" + keGameId, new ConfigCallback());

        WeakHashMap<String, Object> systemRequestParams = new WeakHashMap<>();
        WeakHashMap<String, String> systemHeaderMaps = new WeakHashMap<>();

        WeakHashMap<String, Object> systemParams = new WeakHashMap<>();
        WeakHashMap<String, String> systemHeader = new WeakHashMap<>();
        systemParams.putAll(systemRequestParams);
        systemHeader.putAll(systemHeaderMaps);
        HttpRequest.Builder systemRequest = new HttpRequest.Builder();
        systemRequest.setup(systemParams, systemHeader, null, null, null, 0, 0, true);
        systemRequest.request(HttpMethod.GET, "/sdk/api/config/system/conf", new SystemConfigCallback(this));
        // Anti-addiction starts last and uses the debug flag from the same InitParameter.
        AntiAddictionHelper.getInstance().init(application, initParameter.isDebug(), new AntiAddictionCallback());
        FunStatistics.report("1001", "10010");

    }


    /**
     * Returns null until something assigns the field, since initSDK resets it.
     */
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
        // A null activity ends the call silently. The callback is never invoked.
        if (activity == null)
            return;

        String token = NORREDORManage.getInstance().getAccessToken();
        int isLogin = NORREDORManage.getInstance().getUid();
        // Both a stored token and a positive uid count as an existing session. If either is
        // missing, a fresh login starts.
        if (!TextUtils.isEmpty(token) && isLogin > 0) {

            String channelId = NORREDORManage.getInstance().getChannelId();
            int uid = NORREDORManage.getInstance().getUid();
            String gameId = NORREDORManage.getInstance().getKeGameId();
            HashMap<String, Object> params = new HashMap<>();

            params.put("channelId", channelId);
            params.put("uid", uid);
            params.put("gameId", gameId);
            String androidVersion = NOGUtils.getAppVersionCode() + "(" + NOGUtils.getAppVersionName() + ")";
            params.put("androidVersion", androidVersion);
            params.put("iosVersion", "");

            // The loading view is shown before the request. CheckLoginCallback owns dismissing it.
            NOGLoading.getInstance().showLoading(activity);
            FunStatistics.report("1002", "10020");
            new RequestBuilder().params(params).build().post("/sdk/api/checkLogin",
                    new CheckLoginCallback(activity, parameter, callback));
        } else {
            // Anti-addiction is told the previous user is gone before the new login flow opens.
            XMAntiAddictionManager.getInstance().onLogout();
            startLogin(activity, parameter, callback);
        }
    }

    @Override
    public void getRank(int gameId, int uid, int type, final NOGCallbackListener<String> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("gid", gameId);
        params.put("uid", uid);
        params.put("type", type);
        new RequestBuilder().params(params).build().post("/sdk/api/rankingList/getRank", new ResponseHandler.Callback() {

            @Override
            public void onError(int errorCode, String errorMsg, String baseModelInfo) {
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
                // Expects the response body as a String. Any other type fails this cast before the
                // callback runs.
                String data = (String) response;
                if(callback!=null){
                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS,"获取个人排行榜成功: "+message,data);
                }
            }
        });
    }

    @Override
    public void getRankingList(int gameId, int type, int page, int rows, final NOGCallbackListener<String> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("gid", gameId);
        params.put("type", type);
        params.put("page", page);
        params.put("rows", rows);
        new RequestBuilder().params(params).build().post("/sdk/api/rankingList/rankingList", new ResponseHandler.Callback() {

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
        requestParams.put("gid", NORREDORManage.getInstance().getKeGameId());

        // The game id goes both into the params and into the path. Both read the same stored
        // value.
        new ApiRequest(requestParams, headerMaps, null, null, null, 0, 0, true, null)
                .execute("/sdk/api/config/getPayConfigByGameId/" + NORREDORManage.getInstance().getKeGameId(),
                        new PayConfigCallback(callback));
    }

    @Override
    public void getQuickLoginConfig(final NOGCallbackListener<AutoLoginConfig> callback) {
        String keGameId = NORREDORManage.getInstance().getKeGameId();
        WeakHashMap<String, Object> requestParams = new WeakHashMap<>();
        WeakHashMap<String, String> headerMaps = new WeakHashMap<>();
        requestParams.put("gid", keGameId);
        // The platform type 2 is sent twice, as a param and as the last path segment; change both
        // together.
        requestParams.put("platformType", 2);

        new ApiRequest(requestParams, headerMaps, null, null, null, 0, 0, true, null)
                .execute("/sdk/api/config/provider/" + keGameId + "/2", new QuickLoginConfigCallback(callback));
    }

    @Override
    public void getWeChatOpenid(String code, final NOGCallbackListener<WXOpenInfo> callback) {

        WeakHashMap<String, Object> requestParams = new WeakHashMap<>();
        WeakHashMap<String, String> headerMaps = new WeakHashMap<>();
        requestParams.put("code", code);
        requestParams.put("gameId", NORREDORManage.getInstance().getKeGameId());

        new ApiRequest(requestParams, headerMaps, null, null, null, 0, 0, true, null)
                .execute("/sdk/api/wxOpenId", new WeChatOpenIdCallback(callback));
    }

    @Override
    public void getUserRegisterInfo(String account, final NOGCallbackListener<String> callback) {

        WeakHashMap<String, Object> requestParams = new WeakHashMap<>();
        WeakHashMap<String, String> headerMaps = new WeakHashMap<>();
        // The account is sent both as the "phone" param and in the path.
        requestParams.put("phone", account);

        new ApiRequest(requestParams, headerMaps, null, null, null, 0, 0, true, null)
                .execute("/sdk/api/getUserRegisterInfo/" + account,
                        new ResponseHandler.Callback() {
                            @Override
                            public void onError(Throwable t) {
                                if (callback != null) {
                                    callback.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "获取手机号是否注册:" + t, null);
                                }
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg, String baseModelInfo) {
                                if (callback != null) {
                                    // Unlike the other handlers here, the server's baseModelInfo
                                    // is not forwarded; data is always null on error.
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
        // Sends no params of its own. Only the shared request setup identifies the user.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        WeakHashMap<String, String> header = new WeakHashMap<>();
        new ApiRequest(params, header, null, null, null, 0, 0, true, null)
                .execute("/sdk/api/logout", new ResponseHandler.Callback() {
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
                        // Local user data is cleared only after the server confirms. On any error
                        // the session stays stored.
                        NORREDORManage.getInstance().removeUserData();
                        if (callback != null) {
                            // Success reports NOG_SDK_LOGOUT_SUCCESS, not the generic
                            // request-success code, and ignores the response body.
                            callback.callback(NOGEnumerate.NOG_SDK_LOGOUT_SUCCESS, "登出成功", "登出成功");
                        }
                        // Anti-addiction is notified after the game's callback has run.
                        XMAntiAddictionManager.getInstance().onLogout();
                    }
                });
    }

    @Override
    public void filterConfig(int i, String s, String s1, String defaultfilter, final NOGCallbackListener<String> callback) {
        HashMap<String, Object> params = new HashMap<>();

        params.put("gameId", i);
        params.put("tableId", s);
        params.put("filter", s1);
        params.put("default_filter", defaultfilter);
        // The uid comes from the stored session, not from the caller. With no login it is whatever
        // getUid returns.
        params.put("uid", NORREDORManage.getInstance().getUid());
        new RequestBuilder().params(params).build().post("/sdk/api/config/getFilterConfigByGameIdAndTable", new ResponseHandler.Callback() {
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
                    // On a transport failure the data is an empty string, while the server-error
                    // branch passes the server's info.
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
        // The feature switch is checked before the activity. A disabled feature is reported even
        // when activity is null.
        boolean isOpen=NORREDORManage.getInstance().isRealNameAuth();
        if(!isOpen){
            if (callback != null) {
                callback.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_FAILED, "应用暂未开启实名认证功能，请联系游戏客服", null);
            }
            return;
        }
        // With the feature on, a null activity ends the call silently without calling back.
        if (activity == null)
            return;
        int verifyStatus = NORREDORManage.getInstance().verifyStatus();
        // Status 1 is reported as verified minor and 2 as verified adult. Any other value,
        // including 0 or unknown codes, counts as unverified and shows the prompt.
        if (verifyStatus != 1 && verifyStatus != 2) {
            RemindDialog dialog = new RemindDialog();
            dialog.content = "根据国家相关政策法规，需实名认证后方可进行游戏";
            dialog.type = RemindDialog.Type.PROMPT;

            dialog.onClickListener = new RemindDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    // Verification only starts after the user confirms.
                    startVerification(activity, false, callback);
                }

                @Override
                public void onCancel() {
                    if (callback != null)
                        callback.callback(NOGEnumerate.NOG_SDK_NO_VERIFY_STATUS, "暂不认证", null);

                }
            };
            // Shown on the activity's support fragment manager under a fixed tag. The callback
            // fires only from the dialog buttons.
            dialog.showDialog(activity.getSupportFragmentManager(), "VerifyRemindDialog");
        } else {

            // Already verified users get an immediate result and no dialog.
            if (callback != null) {
                if(verifyStatus==1){
                    callback.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_NONAGE, "已实名认证-用户未成年", null);
                }else {
                    callback.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_SUCCESS, "已实名认证-用户成年", null);
                }
            }
        }
    }


}
