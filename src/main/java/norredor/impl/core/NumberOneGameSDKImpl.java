package norredor.impl.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.bean.gameuse.InitParameter;
import com.eldafen.nog_sdk.bean.gameuse.PayConfigInfo;
import com.eldafen.nog_sdk.bean.gameuse.ProductInfo;
import com.eldafen.nog_sdk.bean.gameuse.RechargeInfo;
import com.eldafen.nog_sdk.bean.gameuse.UserInfo;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.callback.NOGMultiCallbackListener;
import com.eldafen.nog_sdk.callback.NOGUnifiedListener;
import com.eldafen.nog_sdk.util.AESCipher;
import com.eldafen.nog_sdk.util.CrashUtils;
import com.eldafen.nog_sdk.util.NORREDORManage;
import com.eldafen.nog_sdk.util.NOGUtils;
import com.eldafen.nog_sdk.view.NOGLoading;
import com.xm.xmantiaddiction.XMAntiAddictionManager;
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;
import com.xm.xmcommon.XMCommonManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import norredor.impl.core.dialog.BaseDialog;
import norredor.impl.core.dialog.PromptDialog;
import norredor.impl.core.dialog.RechargeCentreDialog;
import norredor.impl.core.dialog.VerifiedDialog;
import norredor.impl.core.net.ApiClient;
import norredor.impl.core.net.HttpMethod;
import norredor.impl.core.net.request.HttpRequest;
import norredor.impl.core.thirdparty.ThirdPartySdkManager;
import norredor.report.EventReporter;
import unnamed.RechargeListenerAdapter;
import unnamed.VerifiedListenerAdapter;

/**
 * SDK entry point. application is null until initSDK runs, and unionResponse dereferences it, so
 * initSDK must come first.
 */
public class NumberOneGameSDKImpl extends NumberOneGameSDK {
    public Application application;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = null;
    public ArrayList<NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg>> mSetNOGVerifiedCallbackListener;
    public NOGUnifiedListener mNOGUnifiedLsn;
    public PromptDialog promptDialog = null;
    public VerifiedDialog verifiedDialog = null;
    public long time;

    @Override
    public boolean unionResponse(String token, String state, NOGCallbackListener<UserInfo> callback) {
        // Returns true only for the four known states; any other state returns false with no side
        // effect, so the caller can handle it elsewhere.
        if ("nog_wechat_sdk_with_ui_login".equals(state)) {
            Intent intent = new Intent("union_login_response");
            // Limiting the broadcast to this app's own package keeps the auth code from reaching
            // receivers in other apps.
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
            // The first argument is true for the login state and false for the bind state.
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
        // When real-name auth is disabled, this returns before any event is reported. A null
        // callback is allowed here.
        if (!NORREDORManage.getInstance().isRealNameAuth()) {
            if (callback != null) {
                callback.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_FAILED, "应用暂未开启实名认证功能，请联系游戏客服", null);
            }
            return;
        }
        EventReporter.report("1011", "10110");
        // Any status other than 1 or 2 goes through input validation. Statuses 1 and 2 answer at
        // once without a server call.
        int verifyStatus = NORREDORManage.getInstance().verifyStatus();
        // 1:已实名认证-未成年 2:已实名认证-成年
        if (verifyStatus != 1 && verifyStatus != 2) {
            if (TextUtils.isEmpty(name)) {
                callback.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_FAILED, "请输入姓名", null);
                EventReporter.report("1011", "10113");
                return;
            }
            // Checks run in order: name present, name format, ID present, ID format. Only the
            // first failure is reported, each with event 10113. Name length is inclusive, so 2 and
            // 15 characters pass and 1 or 16 fail.
            if (NOGUtils.isRealName(name) && name.length() >= 2 && name.length() <= 15) {
                if (TextUtils.isEmpty(idCard)) {
                    callback.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_FAILED, "请输入身份证", null);
                    EventReporter.report("1011", "10113");
                    return;
                }
                // Only the 18-character ID format is accepted. The result arrives later through
                // RealNameAuthCallback, not from this method.
                if (NOGUtils.isIDCard18(idCard)) {
                    XMAntiAddictionManager.getInstance()
                            .realNameAuthentication(name, idCard, new RealNameAuthCallback(this, callback));
                } else {
                    callback.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_FAILED, "请输入有效18位身份证号", null);
                    EventReporter.report("1011", "10113");
                }
            } else {
                callback.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_FAILED, "姓名必须由2~15位中文字符组成", null);
                EventReporter.report("1011", "10113");
            }
        } else if (callback != null) {
            if (verifyStatus == 1) {
                callback.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_NONAGE, "已实名认证-用户未成年", null);
                EventReporter.report("1011", "10111");
            } else {
                callback.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_SUCCESS, "已实名认证-用户成年", null);
                EventReporter.report("1011", "10112");
            }
        }
    }

    /* 显示实名认证弹窗，已在显示时不重复弹出 */
    public final void showVerifiedDialog(AppCompatActivity mContext, boolean flag, NOGCallbackListener<AntiAddictionMsg> callback) {
        // A dialog that is already visible is left alone. The instance is kept and reused, and
        // each call that gets past this check registers a new VerifiedListenerAdapter on it.
        if (verifiedDialog != null && verifiedDialog.isVisible()) {
            return;
        }
        if (verifiedDialog == null) {
            verifiedDialog = new VerifiedDialog();
        }
        verifiedDialog.addLsCallbackListener(new VerifiedListenerAdapter(this, callback, flag, mContext));
        verifiedDialog.showDialog(mContext.getSupportFragmentManager(), "VerifiedDialog");
    }

    /* 初始化SDK */
    @Override
    @Deprecated
    public void initSDK(Application mContext, InitParameter parameter, NOGUnifiedListener unifiedLsn) {
        // Every parameter failure throws NullPointerException. This includes a missing XM config
        // and an empty game id.
        if (mContext == null) {
            throw new NullPointerException("Application  is null!");
        } else if (parameter == null || parameter.getXMConfig() == null) {
            throw new NullPointerException("InitParameter  is null!");
        } else if (TextUtils.isEmpty(parameter.getKeGameId())) {
            throw new NullPointerException("InitParameter  is null!");
        }
        // Stored before any other setup, because later SDK calls read this field.
        this.application = mContext;
        SdkContext.init(mContext);

        NORREDORManage.getInstance().loginRegisterUUID();
        NORREDORManage.getInstance().saveInitParameter(parameter);

        mNOGUnifiedLsn = unifiedLsn;
        XMCommonManager.getInstance().preInit(mContext, parameter.getXMConfig());
        CrashUtils.init(mContext);

        // Read back from NORREDORManage after saveInitParameter, not taken from parameter.
        final String gameId = NORREDORManage.getInstance().getKeGameId();
        EventReporter.report("1009", "10090");
        EventReporter.report("1009", "100910");

        // 获取游戏参数
        {
            //1.构建访问参数(header、Extra)
            Map<String, Object> extra = new WeakHashMap<>();
            Map<String, String> header = new WeakHashMap<>();

            // The game id goes both in the gid header and at the end of the URL. For example, game
            // id "123" requests "/sdk/api/config/123".
            header.put("gid", gameId);

            Map<String, Object> params = new WeakHashMap<>();
            Map<String, String> headerMaps = new WeakHashMap<>();
            params.putAll(extra);
            headerMaps.putAll(header);

            //2.构建请求参数
            HttpRequest httpParams = new HttpRequest();
            httpParams.configure(headerMaps, params, null, null, null, 0, 0, true);

            //3.生成URL
            String url = "/sdk/api/config" + "/" + gameId;

            //4.执行操作
            httpParams.request(HttpMethod.GET, url, new GameConfigCallback(this, null));
        }

        // 获取系统配置
        {
            //1.构建访问参数(header、Extra)
            Map<String, Object> extra = new WeakHashMap<>();
            Map<String, String> header = new WeakHashMap<>();

            Map<String, Object> params = new WeakHashMap<>();
            Map<String, String> headerMaps = new WeakHashMap<>();
            params.putAll(extra);
            headerMaps.putAll(header);

            //2.构建请求参数
            HttpRequest httpParams = new HttpRequest();
            httpParams.configure(headerMaps, params, null, null, null, 0, 0, true);

            //3.生成URL
            String url = "/sdk/api/config/system/conf";

            //4.执行操作
            httpParams.request(HttpMethod.GET, url, new SystemConfigCallback(this));

        }

        // Third-party SDKs get the same debug flag that was passed in InitParameter.
        ThirdPartySdkManager.getInstance().init(mContext, parameter.isDebug(), new SdkInitCallback(this));

        EventReporter.report("1001", "10010");
    }

    /* 登录：已有登录态时校验登录，否则弹出登录界面 */
    @Override
    public void login(AppCompatActivity mContext, NOGCallbackListener<UserInfo> callback) {

        if (mContext == null) {
            return;
        }
        String accessToken = NORREDORManage.getInstance().getAccessToken();
        int uid = NORREDORManage.getInstance().getUid();
        // A uid of 0 or less counts as logged out, just like an empty token. Anti-addiction state
        // is cleared before the login dialog opens.
        if (TextUtils.isEmpty(accessToken) || uid <= 0) {
            XMAntiAddictionManager.getInstance().onLogout();
            showLoginDialog(mContext, null, callback);
            return;
        }

        final String url = "/sdk/api/checkLogin";
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("channelId", NORREDORManage.getInstance().getChannelId());
        params.put("uid", NORREDORManage.getInstance().getUid());
        params.put("gameId", NORREDORManage.getInstance().getKeGameId());
        // Version code and name are combined. For example, code 12 and name "1.2.0" give
        // "12(1.2.0)".
        params.put("androidVersion", NOGUtils.getAppVersionCode() + "(" + NOGUtils.getAppVersionName() + ")");
        params.put("iosVersion", "");

        // The loading view is shown before the checkLogin post. CheckLoginCallback receives the
        // same activity.
        NOGLoading.getInstance().showLoading(mContext);
        EventReporter.report("1002", "10020");
        new ApiClient()
                .setParams(params)
                .build()
                .post(url, new CheckLoginCallback(this, mContext, null, callback));
    }

    /**
     * @param parameter 充值参数及结果回调
     */
    @Override
    public void recharge(AppCompatActivity mContext, final RechargeInfo parameter, final NOGCallbackListener<ProductInfo> callback) {
        // Checks run in order: payment enabled, parameter present, orderFee above 0, subject
        // non-empty. Each failure reports NOG_SDK_RECHARGE_INFO_PROMPT and stops. A null callback
        // is allowed.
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

        // Captures the activity, order and callback so that handleRechargeInfo can continue the
        // order once the pay config arrives.
        NOGCallbackListener<PayConfigInfo> resultLsn = (NOGCallbackListener<PayConfigInfo>) (enumfz, s, data) -> handleRechargeInfo(mContext, parameter, callback, enumfz, s, data);

        // 获取支付配置
        Map<String, Object> extra = new WeakHashMap<>();
        Map<String, String> header = new WeakHashMap<>();

        header.put("gid", NORREDORManage.getInstance().getKeGameId());

        Map<String, Object> params = new WeakHashMap<>();
        Map<String, String> headerMaps = new WeakHashMap<>();
        params.putAll(extra);
        headerMaps.putAll(header);

        HttpRequest httpParams = new HttpRequest();
        httpParams.configure(headerMaps, params, null, null, null, 0, 0, true);

        // For example, game id "123" requests "/sdk/api/config/getPayConfigByGameId/123".
        String url = "/sdk/api/config/getPayConfigByGameId/" + NORREDORManage.getInstance().getKeGameId();
        httpParams.request(HttpMethod.GET, url, new PayConfigCallback(this, resultLsn));
    }

    /**
     * 显示充值中心弹窗
     */
    public final void showRechargeDialog(final AppCompatActivity mContext, final RechargeInfo parameter, NOGCallbackListener<ProductInfo> callback) {
        // A new dialog is built on every call, unlike verifiedDialog, which is reused.
        BaseDialog dialogBuilder2 = new RechargeCentreDialog(parameter);
        dialogBuilder2.addLsCallbackListener(new RechargeListenerAdapter(callback));
        dialogBuilder2.showDialog(mContext.getSupportFragmentManager(), "RechargeCentreDialog");
    }

    /* 绑定手机号 */
    @Override
    public void bindPhone(String phone, String verify, NOGCallbackListener<UserInfo> callback) {

        // The start event is reported before validation. Every rejection below reports 10152.
        EventReporter.report("1015", "10150");
        if (TextUtils.isEmpty(phone)) {
            if (callback != null) {
                callback.callback(NOGEnumerate.NOG_SDK_BIND_PHONE_FAILED, "手机号不能为空", null);
            }
            EventReporter.report("1015", "10152");
            return;
        }

        if (TextUtils.isEmpty(verify)) {
            if (callback != null) {
                callback.callback(NOGEnumerate.NOG_SDK_BIND_PHONE_FAILED, "验证码不能为空", null);
            }
            EventReporter.report("1015", "10152");
            return;
        }

        // A phone number already stored locally rejects the bind without a server request.
        if (!TextUtils.isEmpty(NORREDORManage.getInstance().getPhone())) {
            if (callback != null) {
                callback.callback(NOGEnumerate.NOG_SDK_BIND_PHONE_FAILED, "该账号手机号已经绑定过", null);
            }
            EventReporter.report("1015", "10152");
            return;
        }
        final String url = "/sdk/api/bindPhone";

        Map<String, Object> params = new HashMap<>();
        params.put("captcha", verify);
        // Only the phone number is AES-encrypted. The captcha is sent as entered.
        params.put("phone", AESCipher.aesEncrypt(phone));
        params.put("gameId", NORREDORManage.getInstance().getKeGameId());

        new ApiClient()
                .setParams(params)
                .build()
                .post(url, new BindPhoneCallback(this, callback));
    }

    /**
     * Always delivers NOG_SDK_RECHARGE_BACK_INFO with the given product data. A null callback is
     * ignored.
     */
    public static void notifyRechargeResult(NOGCallbackListener callback, NOGEnumerate resultCode, ProductInfo data) {
        if (callback != null) {
            callback.callback(NOGEnumerate.NOG_SDK_RECHARGE_BACK_INFO, "充值成功,后端查询订单状态", data);
        }
    }

    /**
     * Only phone-bind and WeChat-bind success codes reach the callback. Any other code produces no
     * call.
     */
    public static void notifyBindResult(NOGUnifiedListener callback, NOGEnumerate resultCode, Map data) {
        if (callback != null) {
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
        File apkFile = new File(path);
        // A missing file returns quietly, and the caller is not told.
        if (!apkFile.exists()) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean canInstall = mContext.getPackageManager().canRequestPackageInstalls();
                // With check set, a missing install permission just returns. Without it, the
                // settings page opens instead.
                if (check) {
                    if (!canInstall) {
                        return;
                    }
                }
                if (!canInstall) {
                    // 没有安装未知来源应用的权限时跳转到设置页
                    Uri packageURI = Uri.parse("package:" + NOGUtils.getPackageName());
                    Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    // The install does not start in this call. The result comes back to the
                    // activity's onActivityResult with request code 9999, and installApk has to be
                    // called again.
                    mContext.startActivityForResult(permissionIntent, 9999);
                    return;
                }
            }

            // The authority must match the provider declared for this package, for example
            // "com.example.game.fileProvider".
            Uri uri = FileProvider.getUriForFile(mContext, NOGUtils.getPackageName() + ".fileProvider", apkFile);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Without this grant, the package installer cannot read the content URI.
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
        instance.handleExitGame(callback, enumfz, object);
    }

    public static void forwardVerifyResult(NumberOneGameSDKImpl instance, NOGCallbackListener callback,
                                           boolean isAlive, AppCompatActivity activity, NOGEnumerate enumfz, AntiAddictionMsg verifyData) {
        instance.handleVerifyStatus(callback, isAlive, activity, enumfz, verifyData);
    }

}
