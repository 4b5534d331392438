/*
 * Declares the abstract entry point of the game SDK. One NumberOneGameSDKImpl is created when the
 * class loads and is handed out by defaultSDK(); every other member is an abstract operation that
 * implementation supplies, covering initialisation, the login variants, payment, order checks,
 * archive storage, rankings, event upload and anti-addiction checks. Most operations return void
 * and take a NOGCallbackListener whose type argument names the kind of result, such as UserInfo,
 * ProductInfo or plain String. Only getUnifiedListener, getApplication, checkAccount,
 * checkPassword and one unionResponse overload return a value directly.
 */
package com.eldafen.nog_sdk;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import com.eldafen.nog_sdk.autologin.bean.AuthLoginThemeConfig;
import com.eldafen.nog_sdk.autologin.bean.AutoLoginConfig;
import com.eldafen.nog_sdk.autologin.bean.source.TOperatorType;
import com.eldafen.nog_sdk.bean.LoginMode;
import com.eldafen.nog_sdk.bean.PayType;
import com.eldafen.nog_sdk.bean.gameuse.AppUpdataBean;
import com.eldafen.nog_sdk.bean.gameuse.BatchComputeEvent;
import com.eldafen.nog_sdk.bean.gameuse.BatchNonComputeEvent;
import com.eldafen.nog_sdk.bean.gameuse.ComputeEvent;
import com.eldafen.nog_sdk.bean.gameuse.InitParameter;
import com.eldafen.nog_sdk.bean.gameuse.LoginParameter;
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
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;

import java.util.List;

import alravo.internal.impl.NumberOneGameSDKImpl;

/**
 * Callers reach the implementation only through defaultSDK(), so code written against this type
 * never names NumberOneGameSDKImpl itself.
 */
public abstract class NumberOneGameSDK {

    /**
     * Built eagerly during class initialisation; the field is public and not final, so
     * defaultSDK() returns whatever object it holds at the time of the call.
     */
    public static NumberOneGameSDKImpl instance = new NumberOneGameSDKImpl();

    /**
     * Compiles only because NumberOneGameSDKImpl is a subtype of this class; each call returns the
     * same object unless the instance field is reassigned.
     */
    public static NumberOneGameSDK defaultSDK(){ return instance; }

    /**
     * initSDK and bindPhone each have an overload that accepts a NOGUnifiedListener; this getter
     * takes no arguments and returns one.
     */
    public abstract NOGUnifiedListener getUnifiedListener();
    /**
     * Takes no Activity, unlike openFloat at the end of the class, which needs one.
     */
    public abstract void closeFloat();
    public abstract Application getApplication();
    /**
     * Takes no arguments, unlike the two initSDK overloads, which both need the Application and an
     * InitParameter.
     */
    public abstract void initCoreSDK();
    //获取OAID
    public abstract void getOaid(NOGCallbackListener<String> callback);
    //初始化SDK
    public abstract void initSDK(Application application, InitParameter initParameter, NOGUnifiedListener unifiedListener);
    /**
     * Same inputs as the overload above but without a NOGUnifiedListener.
     */
    public abstract void initSDK(Application application, InitParameter initParameter);
    /**
     * The shorter login overload; the next one adds a LoginParameter.
     */
    public abstract void login(AppCompatActivity activity, NOGCallbackListener<UserInfo> nogCallbackListener);
    public abstract void login(AppCompatActivity activity, LoginParameter loginParameter,NOGCallbackListener<UserInfo> nogCallbackListener);
    /**
     * Takes no account, phone or code, only the listener typed to UserInfo.
     */
    public abstract void tokenLogin(NOGCallbackListener<UserInfo> nogCallbackListener);
    //游客登录
    public abstract void touristsLogin(NOGCallbackListener<UserInfo> nogCallbackListener);
    //注销
    public abstract void logout(NOGCallbackListener<String> nogCallbackListener);
    /**
     * Neither onLogout nor onLogin takes arguments or a listener, unlike logout above, which takes
     * a String-typed listener.
     */
    public abstract void onLogout();
    public abstract void onLogin();
    /**
     * Takes a success flag, an int transaction value and a message text, and has no listener.
     */
    public abstract void payNotice(boolean status,int transaction,String message);

    //账号登录
    public abstract void accountLogin(String account,String password,NOGCallbackListener<UserInfo> nogCallbackListener);
    //账号注册
    public abstract void accountRegister(String account,String password,String code,NOGCallbackListener<UserInfo> nogCallbackListener);
    //短信登录
    public abstract void phoneLogin(String phone,String code,NOGCallbackListener<UserInfo> nogCallbackListener);
    //支付方式选择
    public abstract void recharge(Activity activity,RechargeInfo rechargeInfo, PayType payType,NOGCallbackListener<ProductInfo> nogCallbackListener);
    /**
     * Unlike the overload above, this one takes an AppCompatActivity and no PayType.
     */
    public abstract void recharge(AppCompatActivity activity,RechargeInfo rechargeInfo,NOGCallbackListener<ProductInfo> nogCallbackListener);
    //获取微信openId
    public abstract void getWeChatOpenid(String code, NOGCallbackListener<WXOpenInfo> nogCallbackListener);
    //绑定手机号码
    public abstract void bindPhone(AppCompatActivity activity);
    /**
     * Three bindPhone overloads exist: activity only, activity with a NOGUnifiedListener, and
     * phone plus code with a UserInfo listener.
     */
    public abstract void bindPhone(AppCompatActivity activity, NOGUnifiedListener unifiedListener);
    //输入验证码和手机号，绑定手机号
    public abstract  void bindPhone(String phone, String code, NOGCallbackListener<UserInfo> nogCallbackListener);
    //获取充值信息
    public abstract void getPayConfig(NOGCallbackListener<PayConfigInfo> nogCallbackListener);
    /**
     * The login style is chosen by the int type argument.
     */
    public abstract void childGameLogin(int type,NOGCallbackListener<UserInfo> nogCallbackListener);
    //版本更新
    public abstract void appUpdateCheck(int versionCode, int channelCode, NOGCallbackListener<AppUpdataBean> nogCallbackListener);
    /**
     * Takes the same Configuration argument as the Android activity callback of this name.
     */
    public abstract void onConfigurationChanged(Configuration newConfig);
    /**
     * Progress goes to a DownloadListener rather than a NOGCallbackListener.
     */
    public abstract void appDownload(Activity activity,String url, String fileName, String packageName, DownloadListener downloadListener);
    /**
     * Returns nothing and takes no listener.
     */
    public abstract void checkInstall(Activity activity,String packageName);
    /**
     * Takes only a String-typed listener.
     */
    public abstract void norreDorConfig(NOGCallbackListener<String> nogCallbackListener);
    //游戏数据档案保存
    public abstract void saveDataArchive(int sSlot, String sKey, String sValue,NOGCallbackListener<String> nogCallbackListener);
    //游戏数据档案读取
    public abstract void readDataArchive(int sSlot, String sKey, NOGCallbackListener<String> nogCallbackListener);
    //创建排行榜
    public abstract void addRankingList(int rankType, int rankSeq, int moduleId, int count, String nodeName, String scoreDesc, int orderType, NOGCallbackListener<String> nogCallbackListener);
    //获取排行榜
    public abstract void getRankingList(int rankSeq, int pageIndex, int pageSize, int isSort, NOGCallbackListener<String> nogCallbackListener);
    /**
     * Shares rankSeq with getRankingList but selects by rankId and rankType rather than by page.
     */
    public abstract void getRank(int rankSeq, int rankId, int rankType, NOGCallbackListener<String> nogCallbackListener);
    /**
     * The server address is passed in per call as serverUrl.
     */
    public abstract void universalConfig(int type, String serverUrl, NOGCallbackListener<String> nogCallbackListener);
    //版本更新，安装次数统计
    public abstract void updateVersionInstallCount(int channelId, int versionId, NOGCallbackListener<String> nogCallbackListener);
    //数据采集
    public abstract void computeEventUpload(ComputeEvent computeEvent, NOGCallbackListener<String> nogCallbackListener);
    /**
     * The single and batch variants of the computed and non-computed uploads all report through a
     * String-typed listener.
     */
    public abstract void batchComputeEventUpload(BatchComputeEvent batchComputeEvent, NOGCallbackListener<String> nogCallbackListener);
    public abstract void nonComputeEventUpload(NonComputeEvent nonComputeEvent, NOGCallbackListener<String> nogCallbackListener);
    public abstract void batchNonComputeEventUpload(BatchNonComputeEvent batchNonComputeEvent, NOGCallbackListener<String> nogCallbackListener);
    /**
     * The check is chosen by the int validType argument.
     */
    public abstract void validUser(int validType, NOGCallbackListener<String> nogCallbackListener);
    public abstract void unionRequest(boolean isCreate, NOGCallbackListener<String> nogCallbackListener);
    /**
     * Adds an isRegister flag to the overload above.
     */
    public abstract void unionRequest(boolean isCreate,boolean isRegister, NOGCallbackListener<String> nogCallbackListener);
    /**
     * Deprecated in favour of the next overload, which also takes a UserInfo listener and returns
     * a boolean.
     */
    @Deprecated
    public abstract void unionResponse(String loginStatus, String accessToken);
    /**
     * Unlike the deprecated overload, this one returns a boolean directly as well as taking a
     * listener.
     */
    public abstract boolean unionResponse(String loginStatus, String accessToken, NOGCallbackListener<UserInfo> nogCallbackListener);
    /**
     * Takes an access token like unionResponse, plus an isSampleUse flag.
     */
    public abstract void unionLogin(boolean isSampleUse, String accessToken, NOGCallbackListener<UserInfo> nogCallbackListener);
    /**
     * The listener is typed to String here, not UserInfo as in the other login methods.
     */
    public abstract void weChatLogin(String auth, NOGCallbackListener<String> nogCallbackListener);
    //校验账号
    public abstract String checkAccount(String account);
    //校验密码
    public abstract String checkPassword(String password);
    /**
     * The user is identified by the sUserId string.
     */
    public abstract void getUserRegisterInfo(String sUserId, NOGCallbackListener<String> nogCallbackListener);
    /**
     * Every argument after isHide is passed as a String.
     */
    public abstract void filterConfig(int isHide, String gameId, String filterCategoryId, String type, NOGCallbackListener<String> nogCallbackListener);
    /**
     * The options list is typed List<Object>, so its elements carry no type checking.
     */
    public abstract void overallSituationConfig(List<Object> options, int activityType, NOGCallbackListener<String> nogCallbackListener);
    //发送短信
    public abstract void phoneVerificationCode(String phone,String captchaCode,String randomStr,String judgeCode,NOGCallbackListener<String> nogCallbackListener);
    /**
     * Deprecated; the isOpen flag sets which of two cases the call covers.
     */
    @Deprecated
    public abstract void statisticsGameTime(Activity activity,boolean isOpen, NOGCallbackListener<String> nogCallbackListener);
    public abstract void exitGame(AppCompatActivity activity,NOGCallbackListener<String> nogCallbackListener);
    /**
     * Paged by pageIndex and pageSize, with results typed as RechargeRecordInfo.
     */
    public abstract void checkOrderList(int pageIndex, int pageSize, NOGCallbackListener<RechargeRecordInfo> nogCallbackListener);
    //检查订单状态
    public abstract void checkOrderStatus(String tradeNo, boolean isReissue, NOGCallbackListener<OrderInfo> nogCallbackListener);
    //防沉迷相关接口
    public abstract void verification(String name,String idCard ,NOGCallbackListener<AntiAddictionMsg> nogCallbackListener);
    /**
     * Three quickLogin overloads: operator type with auth code and phone, activity with a
     * LoginMode, and activity with a theme config.
     */
    public abstract void quickLogin(TOperatorType operatorType, String authCode, String mPhone, NOGCallbackListener<UserInfo> nogCallbackListener);
    public abstract void quickLogin(AppCompatActivity activity, LoginMode mode, NOGCallbackListener<UserInfo> nogCallbackListener);
    /**
     * The result is typed as AutoLoginConfig.
     */
    public abstract  void getQuickLoginConfig(NOGCallbackListener<AutoLoginConfig> nogCallbackListener);
    /**
     * The second overload adds a phone argument.
     */
    public abstract void pictureVerificationCode(NOGCallbackListener<String> nogCallbackListener);
    public abstract void pictureVerificationCode(String phone, NOGCallbackListener<String> nogCallbackListener);
    /**
     * Uses a NOGMultiCallbackListener typed to UserInfo and Integer instead of the single-typed
     * listener of the other two quickLogin overloads.
     */
    public abstract void quickLogin(AppCompatActivity activity, AuthLoginThemeConfig authLoginThemeConfig, NOGMultiCallbackListener<UserInfo, Integer> unifiedListener);
    /**
     * This verification overload takes an activity instead of the name and ID card strings.
     */
    public abstract void verification(AppCompatActivity activity, NOGCallbackListener<AntiAddictionMsg> nogCallbackListener);
    public abstract void goVerification(AppCompatActivity activity, NOGCallbackListener<AntiAddictionMsg> nogCallbackListener);
    /**
     * addAntiAddictionListener and removeAntiAddictionListener take the same listener type, and
     * clearAntiAddictionListener takes none.
     */
    public abstract void addAntiAddictionListener(NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg> nogCallbackListener);
    public abstract void removeAntiAddictionListener(NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg> nogCallbackListener);
    public abstract void clearAntiAddictionListener();

    /**
     * Needs an Activity, while closeFloat needs nothing.
     */
    public abstract void openFloat(Activity activity);
}
