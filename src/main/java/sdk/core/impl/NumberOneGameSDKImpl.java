package sdk.core.impl;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import androidx.appcompat.app.AppCompatActivity;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.bean.gameuse.UserInfo;
import com.eldafen.nog_sdk.bean.gameuse.WXOpenInfo;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.callback.NOGMultiCallbackListener;
import com.eldafen.nog_sdk.util.NORREDORManage;
import com.eldafen.nog_sdk.util.NOGUtils;
import com.xm.xmantiaddiction.XMAntiAddictionManager;
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;
import java.util.ArrayList;
import java.util.HashMap;
import sdk.core.impl.bean.UserData;
import sdk.core.impl.dialog.RemindDialog;
import sdk.core.impl.dialog.VerifiedDialog;
import sdk.core.impl.dialog.VerifyGuideDialog;
import sdk.core.impl.dialog.VerifyRemindDialog;
import sdk.core.impl.http.HttpRequest;
import sdk.core.impl.http.RequestBuilder;
import sdk.report.EventReporter;

/**
 * 描述 : NumberOneGameSDK实现子类
 */

public class NumberOneGameSDKImpl extends NumberOneGameSDK {

    public Application application;

    public ArrayList<NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg>> listeners;            //防沉迷状态监听
    public VerifyGuideDialog gotoDialog = null;                                                     //跳转认证界面提示
    public RemindDialog remindDialog = null;                                                        //游戏中实名提示
    public VerifyRemindDialog verifyRemindDialog = null;                                            //未实名前往前实名提示
    public boolean overTimeNotified = false;                                                        //是否已通知在线时间超时
    public RemindDialog forceRemindDialog = null;                                                   //游戏中强制退出提示提示
    public VerifyRemindDialog forceVerifyDialog = null;                                             //未实名前往前强制实名提示
    public VerifiedDialog verifiedDialog = null;                                                    //已实名弹框

    //处理实名认证结果，未实名时弹出实名提示
    private void handleVerifyResult(NOGCallbackListener listener, boolean isRecharge, AppCompatActivity activity,
            NOGEnumerate enumerate, AntiAddictionMsg msg) {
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
            String message = isRecharge ? "未实名认证不能进行充值"
                    : "根据国家相关政策法规，需实名认证后方可进行游戏";
            VerifyRemindDialog dialog = new VerifyRemindDialog();
            dialog.message = message;
            dialog.type = VerifyRemindDialog.Type.PROMPT;
            dialog.listener = new VerifyRemindDialog.OnActionListener() {
                @Override
                public void onVerify() {
                    NumberOneGameSDKImpl.this.verifiedDialog.showDialog(activity.getSupportFragmentManager(), "VerifiedDialog");
                }

                @Override
                public void onSkip() {
                    if (listener != null)
                        listener.callback(enumerate, "暂不认证", msg);
                }
            };
            dialog.showDialog(activity.getSupportFragmentManager(), "VerifyRemindDialog");
        }
    }

    //通知退出游戏
    private void notifyExitGame(AntiAddictionMsg msg){
        if (listeners != null && listeners.size() != 0)
            for (NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg> listener : listeners)
                listener.callback(NOGEnumerate.NOG_SDK_EXIT_GAME_SURE, "3".equals(msg.getOverTime())?"禁止未成年用户上线时段":"在线时间超时", msg);
    }

    //微信授权信息，用于登录或绑定
    private void handleWeChatInfo(boolean isLogin, NOGCallbackListener listener, NOGEnumerate enumerate, String message,
            WXOpenInfo info) {
        if (NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS == enumerate) {
            if (info != null) {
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
                        .post(isLogin ? "/sdk/api/unionLogin" : "/sdk/api/unionBinding", new HttpRequest.Callback() {
                    @Override
                    public void onSuccess(Object data, int code, String msg) {
                        UserData userData = (UserData) data;
                        NORREDORManage.getInstance().saveUserData(userData);
                        NumberOneGameSDKImpl.this.onLogin();
                        if (listener != null)
                            listener.callback(isLogin ? NOGEnumerate.NOG_SDK_WECHAT_LOGIN_SUCCESS
                                    : NOGEnumerate.NOG_SDK_WECHAT_BIND_SUCCESS, msg, UserInfo.userInfo(userData));
                    }

                    @Override
                    public void onError(Throwable e) {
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
                listener.callback(isLogin ? NOGEnumerate.NOG_SDK_WECHAT_LOGIN_FAILED
                        : NOGEnumerate.NOG_SDK_WECHAT_BIND_FAILED, "微信openId信息为空", null);
            }
        } else if (NOGEnumerate.NOG_SDK_API_REQUEST_ERROR == enumerate && listener != null) {
            listener.callback(isLogin ? NOGEnumerate.NOG_SDK_WECHAT_LOGIN_FAILED
                    : NOGEnumerate.NOG_SDK_WECHAT_BIND_FAILED, message, null);
        }
    }

    //处理防沉迷
    private void handleAntiAddictionMsg(AntiAddictionMsg msg){
        int status = UserData.parseVerifyStatus(msg);
        if (status != NORREDORManage.getInstance().verifyStatus()) {
            NORREDORManage.getInstance().saveVerifyStatus(status);
            overTimeNotified = false;
        }
        if ("2".equals(msg.getOverTime())) {
            //健康游戏时间
            if (listeners != null && listeners.size() != 0)
                for (NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg> listener : listeners)
                    listener.listener(NOGEnumerate.NOG_SDK_ANTI_ADDICTION_NORMAL, "在线时间正常", msg);
            if (!NORREDORManage.getInstance().isAntiAddiction()||overTimeNotified)
                return;
            overTimeNotified = true;
            Activity activity = ActivityTracker.currentActivity();
            if (!(activity instanceof AppCompatActivity)) return;
            if (1 == status) {
                if (forceRemindDialog != null && forceRemindDialog.isVisible()) return;
                if (verifiedDialog!=null&&verifiedDialog.isVisible())return;
                if (remindDialog == null) {
                    remindDialog = new RemindDialog();
                    remindDialog.mode = RemindDialog.Mode.PROMPT;
                }
                remindDialog.showDialog(((AppCompatActivity) activity).getSupportFragmentManager(), "RemindDialog");
                EventReporter.report("1012","10120");
            }else if (status == 0){
                if (verifyRemindDialog != null && verifyRemindDialog.isVisible()) return;
                if (verifiedDialog!=null&&verifiedDialog.isVisible())return;
                if (verifyRemindDialog == null) {
                    verifyRemindDialog = new VerifyRemindDialog();
                    verifyRemindDialog.message = "根据国家相关政策法规，需实名认证后方可进行游戏";
                    verifyRemindDialog.type = VerifyRemindDialog.Type.PROMPT;
                    verifyRemindDialog.listener = new PromptVerifyListener(this, msg, activity);
                }
                verifyRemindDialog.showDialog(((AppCompatActivity) activity).getSupportFragmentManager(), "VerifyRemindDialog");
            }
            return;
        } else if ("1".equals(msg.getOverTime())) {
            //已超时
            if (listeners != null && listeners.size() != 0)
                for (NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg> listener : listeners)
                    listener.listener(NOGEnumerate.NOG_SDK_ANTI_ADDICTION_OVERTIME,"在线时间超时", msg);
        } else if ("3".equals(msg.getOverTime())) {
            //未成年人
            if (listeners != null && listeners.size() != 0)
                for (NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg> listener : listeners)
                    listener.listener(NOGEnumerate.NOG_SDK_ANTI_ADDICTION_MINORS, "禁止未成年用户上线时段", msg);
        } else if ("4".equals(msg.getOverTime())) {
            //未认证上线时段
            if (listeners != null && listeners.size() != 0)
                for (NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg> listener : listeners)
                    listener.listener(NOGEnumerate.NOG_SDK_ANTI_ADDICTION_UNAUTHORIZED, "禁\u2f4c未认证\u2f64户上线时段", msg);
        }
        //不是健康游戏那么需要弹框
        if (NORREDORManage.getInstance().isAntiAddiction()) {
            Activity activity = ActivityTracker.currentActivity();
            if (activity instanceof AppCompatActivity) {
                if (1 == status) {
                    //强制提醒，确认后通知退出游戏
                    if (forceRemindDialog != null && forceRemindDialog.isVisible()) return;
                    if (verifiedDialog!=null&&verifiedDialog.isVisible())return;
                    if (forceRemindDialog == null) {
                        forceRemindDialog = new RemindDialog();
                        forceRemindDialog.mode = "3".equals(msg.getOverTime())?RemindDialog.Mode.FORCE_MINORS:RemindDialog.Mode.FORCE_OVERTIME;
                        forceRemindDialog.onExitListener = ()->notifyExitGame(msg);
                    }
                    forceRemindDialog.showDialog(((AppCompatActivity) activity).getSupportFragmentManager(), "RemindDialog");
                } else {
                    //游戏内去实名认证
                    if (forceVerifyDialog != null && forceVerifyDialog.isVisible()) return;
                    if (verifiedDialog!=null&&verifiedDialog.isVisible())return;
                    if (forceVerifyDialog == null) {
                        forceVerifyDialog = new VerifyRemindDialog();
                        forceVerifyDialog.message = "根据国家相关政策法规，需实名认证后方可进行游戏";
                        forceVerifyDialog.type = VerifyRemindDialog.Type.FORCE;
                        forceVerifyDialog.listener = new ForceVerifyListener(this, activity, msg);
                    }
                    forceVerifyDialog.showDialog(((AppCompatActivity) activity).getSupportFragmentManager(), "VerifyRemindDialog");
                }
            }
        }
        EventReporter.report("1012",TextUtils.equals(msg.getOverTime(),"3")?"101220":"101210");
    }

    //账号密码登录
    @Override
    public void accountLogin(String account, String password, NOGCallbackListener<UserInfo> callback) {
        NORREDORManage.getInstance().removeUserData();
        //尝试登录，所以先移除用户信息
        XMAntiAddictionManager.getInstance().onLogout();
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
        EventReporter.report("1008","10080");
        new RequestBuilder().params(map)
                .build().post("/sdk/api/deviceLogin", new AccountLoginCallback(this,callback));
    }
}
