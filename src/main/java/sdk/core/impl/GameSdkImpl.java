package sdk.core.impl;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.autologin.bean.AuthLoginThemeConfig;
import com.eldafen.nog_sdk.autologin.bean.source.TOperatorType;
import com.eldafen.nog_sdk.autologin.business.ui.AutoLoginUtils;
import com.eldafen.nog_sdk.autologin.listener.AvoidPwdLoginInitListener;
import com.eldafen.nog_sdk.autologin.listener.AvoidPwdLoginListener;
import com.eldafen.nog_sdk.autologin.listener.LoginBtnListener;
import com.eldafen.nog_sdk.autologin.listener.PreGetNumberListener;
import com.eldafen.nog_sdk.bean.LoginMode;
import com.eldafen.nog_sdk.bean.gameuse.LoginParameter;
import com.eldafen.nog_sdk.bean.gameuse.PayConfigInfo;
import com.eldafen.nog_sdk.bean.gameuse.RechargeInfo;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.callback.NOGMultiCallbackListener;
import com.eldafen.nog_sdk.callback.NOGUnifiedListener;
import com.eldafen.nog_sdk.util.NORREDORManage;
import com.eldafen.nog_sdk.view.NOGLoading;
import com.xm.xmantiaddiction.XMAntiAddictionManager;
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;
import java.util.ArrayList;
import sdk.core.impl.autologin.AutoLoginManager;
import sdk.core.impl.widget.SdkDialog;
import sdk.core.impl.widget.SdkPanel;
import sdk.core.impl.widget.SdkWindow;
import sdk.core.impl.widget.VerifyDialog;
import sdk.util.SdkLog;

// SDK implementation driving the login, recharge and exit flows.
public class GameSdkImpl extends NumberOneGameSDK {
    public Application application;
    public ArrayList<NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg>> antiAddictionListeners;
    public NOGUnifiedListener unifiedListener;
    public String lastMessage;
    public long lastTime;
    public SdkWindow sdkWindow = null;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = null;
    public SdkPanel shortHandler = null;
    public SdkDialog throwHandler = null;
    public boolean verifyFlag = false;
    public SdkPanel secondShortHandler = null;
    public SdkDialog throwHelper = null;
    public VerifyDialog verifyClickHandler = null;

    // region private helpers
    private void startModeLogin(LoginMode loginMode,
                                final AppCompatActivity activity,
                                final NOGCallbackListener listener,
                                boolean isInit,
                                boolean isGetNumber,
                                TOperatorType operatorType) {
        // The authorisation page opens only when all three hold: the SDK is initialised, the
        // number was pre-fetched, and the operator is known. In every other case the caller gets
        // an error at once. The retry started below does not resume this login; it only prepares a
        // later attempt.
        if (isInit && isGetNumber && TOperatorType.TYPE_UNKNOWN != operatorType) {
            // The built-in theme is used here, set to window or full-screen by the login mode. It
            // has to be set before openAuthPage so the page picks it up.
            AutoLoginManager.getInstance().setAuthThemeConfig(AutoLoginUtils.getWindowModeAuthLoginThemeConfig(loginMode == LoginMode.WINDOWS_MODE, new LoginBtnListener() {
                @Override
                public void onClickStart(Context context, boolean checkboxChecked) {
                    // An unchecked terms box shows a toast and returns without the loading
                    // overlay, so there is nothing to hide for that click.
                    if (!checkboxChecked) {
                        Toast.makeText(context, "请阅读并同意服务条款~", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //显示loading
                    NOGLoading.getInstance().showLoading(context);
                }

                @Override
                public void onClickEnd() {
                    // onClickEnd stops the loading overlay whether or not onClickStart showed it.
                    NOGLoading.getInstance().stopLoading();
                }
            }));
            AutoLoginManager.getInstance().openAuthPage(activity, loginMode == LoginMode.WINDOWS_MODE,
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
                            // Every outcome closes the authorisation page first, so the caller
                            // never gets a result while the page is still on screen.
                            AutoLoginManager.getInstance().quitAuthPage();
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
                            AutoLoginManager.getInstance().quitAuthPage();
                            // The operator, token and access code go to quickLogin, and its result
                            // is passed to the caller unchanged.
                            GameSdkImpl.this.quickLogin(operatorType, loginToken, accessCode, (nogEnumerate, msg, userInfo) -> {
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
                            AutoLoginManager.getInstance().quitAuthPage();
                            if (listener != null) {
                                // This mode reports "other way" with
                                // NOG_SDK_QUICK_KEY_LOGIN_VIEW_CLICK, while startWindowLogin uses
                                // NOG_SDK_QUICK_KEY_LOGIN_OTHER. Callers must match the code for
                                // the entry point they used.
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
                            // A custom view click here only closes the page and tells the caller
                            // nothing.
                            AutoLoginManager.getInstance().quitAuthPage();
                        }
                    });
        } else {
            // The error callback and the background retry are both inside this null check, so a
            // null listener means no retry is started.
            if (listener != null) {
                if (!isInit) {
                    listener.callback(NOGEnumerate.NOG_SDK_QUICK_KEY_LOGIN_ERROR, "初始化失败", null);
                    //未初始化成功时，重新初始化，初始化成功后预取号
                    AutoLoginManager.getInstance().init(application, NORREDORManage.getInstance().isDebug(), new AvoidPwdLoginInitListener() {
                        /**
                         * 初始化成功
                         */
                        @Override
                        public void onInitSuccess() {
                            // Pre-fetching starts only after a successful re-init. An init error
                            // is only logged, so the next login attempt lands in this branch
                            // again.
                            AutoLoginManager.getInstance().preGetNumber(new PreGetNumberListener() {
                                /**
                                 * 预取号失败
                                 *
                                 * @param msg 返回信息
                                 */
                                @Override
                                public void onPreGetNumberError(String msg) {
                                    SdkLog.log("onPreGetNumberError:" + msg);
                                }

                                /**
                                 * 预取号本机手机号成功
                                 *
                                 * @param secureMobile 脱敏手机号
                                 */
                                @Override
                                public void onPreGetNumberSuccess(String secureMobile) {
                                    SdkLog.log("onPreGetNumberSuccess secureMobile:" + secureMobile);
                                }
                            });
                            SdkLog.log("AutoLoginManager initSuccess");
                        }

                        /**
                         * 初始化失败
                         *
                         * @param msg 返回信息
                         */
                        @Override
                        public void onInitError(String msg) {
                            SdkLog.log("AutoLoginManager initError:" + msg);
                        }
                    });
                } else {
                    // Init succeeded, so the failure is either the number pre-fetch or an unknown
                    // operator. The message names whichever one applies.
                    listener.callback(NOGEnumerate.NOG_SDK_QUICK_KEY_LOGIN_ERROR, !isGetNumber ? "取号失败" : "未知运营商", null);
                    //重新预取号
                    AutoLoginManager.getInstance().preGetNumber(new PreGetNumberListener() {
                        /**
                         * 预取号失败
                         *
                         * @param msg 返回信息
                         */
                        @Override
                        public void onPreGetNumberError(String msg) {
                            SdkLog.log("onPreGetNumberError:" + msg);
                        }

                        /**
                         * 预取号本机手机号成功
                         *
                         * @param secureMobile 脱敏手机号
                         */
                        @Override
                        public void onPreGetNumberSuccess(String secureMobile) {
                            SdkLog.log("onPreGetNumberSuccess secureMobile:" + secureMobile);
                        }
                    });
                }
            }
        }
    }


    /**
     * This is the same flow as startModeLogin, but the caller supplies the full theme config and
     * gets a multi-callback that can also report custom view clicks.
     */
    private void startWindowLogin(AuthLoginThemeConfig config,
                                  final AppCompatActivity activity,
                                  final NOGMultiCallbackListener multiListener,
                                  boolean isInit,
                                  boolean isGetNumber,
                                  TOperatorType operatorType) {
        if (isInit && isGetNumber && TOperatorType.TYPE_UNKNOWN != operatorType) {

            // Window or full-screen mode comes from the config itself, so the flag passed to
            // openAuthPage always matches the theme.
            AutoLoginManager.getInstance().setAuthThemeConfig(config);
            //调起授权页
            AutoLoginManager.getInstance().openAuthPage(activity, config.isWindowMode(), new AvoidPwdLoginListener() {

                /**
                 * 调起授权页失败
                 *
                 * @param operatorType 运营商类型
                 * @param code         error code
                 * @param msg          error msg
                 */
                @Override
                public void onGetLoginTokenFailed(TOperatorType operatorType, String code, String msg) {
                    AutoLoginManager.getInstance().quitAuthPage();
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
                    AutoLoginManager.getInstance().quitAuthPage();
                    GameSdkImpl.this.quickLogin(operatorType, loginToken, accessCode, (nogEnumerate, msg, userInfo) -> {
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
                    AutoLoginManager.getInstance().quitAuthPage();
                    if (multiListener != null) {
                        // Unlike startModeLogin, choosing another way to log in is reported as
                        // NOG_SDK_QUICK_KEY_LOGIN_OTHER.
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
                    AutoLoginManager.getInstance().quitAuthPage();
                    if (multiListener != null) {
                        // Custom view clicks go through listener() instead of callback(), with the
                        // clicked view's index as the payload.
                        multiListener.listener(NOGEnumerate.NOG_SDK_QUICK_KEY_LOGIN_VIEW_CLICK, "其他view点击", index);
                    }
                }
            });
        } else {
            // As in startModeLogin, a null multiListener means no retry is started.
            if (multiListener != null) {
                if (!isInit) {
                    multiListener.callback(NOGEnumerate.NOG_SDK_QUICK_KEY_LOGIN_ERROR, "初始化失败", null);
                    //未初始化成功时，重新初始化，初始化成功后预取号
                    AutoLoginManager.getInstance().init(application, NORREDORManage.getInstance().isDebug(), new AvoidPwdLoginInitListener() {
                        /**
                         * 初始化成功
                         */
                        @Override
                        public void onInitSuccess() {
                            AutoLoginManager.getInstance().preGetNumber(new PreGetNumberListener() {
                                /**
                                 * 预取号失败
                                 *
                                 * @param msg 返回信息
                                 */
                                @Override
                                public void onPreGetNumberError(String msg) {
                                    SdkLog.log("onPreGetNumberError:" + msg);
                                }

                                /**
                                 * 预取号本机手机号成功
                                 *
                                 * @param secureMobile 脱敏手机号
                                 */
                                @Override
                                public void onPreGetNumberSuccess(String secureMobile) {
                                    SdkLog.log("onPreGetNumberSuccess secureMobile:" + secureMobile);
                                }
                            });
                            SdkLog.log("AutoLoginManager initSuccess");
                        }

                        /**
                         * 初始化失败
                         *
                         * @param msg 返回信息
                         */
                        @Override
                        public void onInitError(String msg) {
                            SdkLog.log("AutoLoginManager initError:" + msg);
                        }
                    });
                } else {
                    // Init succeeded, so the message picks between a failed number pre-fetch and
                    // an unknown operator.
                    multiListener.callback(NOGEnumerate.NOG_SDK_QUICK_KEY_LOGIN_ERROR, !isGetNumber ? "取号失败" : "未知运营商", null);
                    //重新预取号
                    AutoLoginManager.getInstance().preGetNumber(new PreGetNumberListener() {
                        /**
                         * 预取号失败
                         *
                         * @param msg 返回信息
                         */
                        @Override
                        public void onPreGetNumberError(String msg) {
                            SdkLog.log("onPreGetNumberError:" + msg);
                        }

                        /**
                         * 预取号本机手机号成功
                         *
                         * @param secureMobile 脱敏手机号
                         */
                        @Override
                        public void onPreGetNumberSuccess(String secureMobile) {
                            SdkLog.log("onPreGetNumberSuccess secureMobile:" + secureMobile);
                        }
                    });
                }
            }
        }
    }


    /**
     * Login is tried by phone-number authorisation first. If that is not possible, normal login
     * runs at once.
     */
    private void startAutoLogin(final AppCompatActivity activity,
                                final LoginParameter parameter,
                                final NOGCallbackListener listener,
                                boolean isInit,
                                boolean isGetNumber,
                                TOperatorType operatorType) {
        // This entry point always uses window mode for both the theme and openAuthPage.
        if (isInit && isGetNumber && TOperatorType.TYPE_UNKNOWN != operatorType) { // 全局检测是否初始化成功，是否预取号成功
            // 设置授权页
            AutoLoginManager.getInstance().setAuthThemeConfig(AutoLoginUtils.getWindowModeAuthLoginThemeConfig(true, new LoginBtnListener() {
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
            // Token, other-way and view-click results are handled by AuthPageLoginListener, which
            // gets the activity and login parameter along with the listener.
            AutoLoginManager.getInstance().openAuthPage(activity, true,
                    new AuthPageLoginListener(this, listener, activity, parameter));
        } else {
            // The normal login starts before the retry below, and nothing waits for that retry.
            // Unlike the other two entry points, the retry here runs even when listener is null.
            normalLogin(activity, parameter, listener);
            //未初始化成功时，重新初始化，初始化成功后预取号
            if (!isInit) {
                AutoLoginManager.getInstance().init(application, NORREDORManage.getInstance().isDebug(), new AvoidPwdLoginInitListener() {
                    /**
                     * 初始化成功
                     */
                    @Override
                    public void onInitSuccess() {
                        AutoLoginManager.getInstance().preGetNumber(new PreGetNumberListener() {
                            /**
                             * 预取号失败
                             *
                             * @param msg 返回信息
                             */
                            @Override
                            public void onPreGetNumberError(String msg) {
                                SdkLog.log("onPreGetNumberError:" + msg);
                            }

                            /**
                             * 预取号本机手机号成功
                             *
                             * @param secureMobile 脱敏手机号
                             */
                            @Override
                            public void onPreGetNumberSuccess(String secureMobile) {
                                SdkLog.log("onPreGetNumberSuccess secureMobile:" + secureMobile);
                            }
                        });
                        SdkLog.log("AutoLoginManager initSuccess");
                    }

                    /**
                     * 初始化失败
                     *
                     * @param msg 返回信息
                     */
                    @Override
                    public void onInitError(String msg) {
                        SdkLog.log("AutoLoginManager initError:" + msg);
                    }
                });
            } else {
                // Init already succeeded, so only the number pre-fetch is repeated.
                AutoLoginManager.getInstance().preGetNumber(new PreGetNumberListener() {
                    /**
                     * 预取号失败
                     *
                     * @param msg 返回信息
                     */
                    @Override
                    public void onPreGetNumberError(String msg) {
                        SdkLog.log("onPreGetNumberError:" + msg);
                    }

                    /**
                     * 预取号本机手机号成功
                     *
                     * @param secureMobile 脱敏手机号
                     */
                    @Override
                    public void onPreGetNumberSuccess(String secureMobile) {
                        SdkLog.log("onPreGetNumberSuccess secureMobile:" + secureMobile);
                    }
                });
            }
        }
    }

    /**
     * Only the config and prompt results are handled; any other nogEnumerate is ignored without a
     * callback.
     */
    private void handleRechargeInfo(final AppCompatActivity activity,
                                    final RechargeInfo info,
                                    final NOGCallbackListener listener,
                                    NOGEnumerate nogEnumerate,
                                    String msg, PayConfigInfo payConfigInfo) {
        if (NOGEnumerate.NOG_SDK_RECHARGE_INFO_CONFIG == nogEnumerate) {
            int verifyStatus = NORREDORManage.getInstance().verifyStatus();
            // Status 1 or 2 goes straight to recharge. Any other value first runs
            // checkVerifyStatus with true.
            if (verifyStatus == 1 || verifyStatus == 2) {
                startRecharge(activity, info, listener);
            } else {
                checkVerifyStatus(activity, true, new NOGCallbackListener<AntiAddictionMsg>() {
                    @Override
                    public void callback(NOGEnumerate nogEnumerate, String msg, AntiAddictionMsg userInfo) {
                        // Recharge continues only on success, verifying or nonage. Any other
                        // outcome stops here and the original listener is not called.
                        if (nogEnumerate == NOGEnumerate.NOG_SDK_VERIFY_STATUS_SUCCESS || nogEnumerate == NOGEnumerate.NOG_SDK_VERIFY_STATUS_VERIFYING || nogEnumerate == NOGEnumerate.NOG_SDK_VERIFY_STATUS_NONAGE) {
                            GameSdkImpl.this.startRecharge(activity, info, listener);
                        }
                    }
                });
            }
        } else if (NOGEnumerate.NOG_SDK_RECHARGE_INFO_PROMPT == nogEnumerate) {
            if (listener != null) {
                // The prompt message is passed on with null data.
                listener.callback(NOGEnumerate.NOG_SDK_RECHARGE_INFO_PROMPT, msg, null);
            }
        }
    }

    /**
     * A null listener means nothing happens, not even the anti-addiction logout.
     */
    private void handleExitGame(final NOGCallbackListener listener, NOGEnumerate nogEnumerate, Object data) {
        if (listener != null) {
            if (nogEnumerate == NOGEnumerate.NOG_SDK_EXIT_GAME_SURE) {
                // The anti-addiction manager is told about the logout before the game gets the
                // exit callback. The callback may tear the game down, so the logout must come
                // first.
                XMAntiAddictionManager.getInstance().onLogout();
                // The same text is sent as both the message and the data.
                listener.callback(nogEnumerate, "退出游戏", "退出游戏");
            } else if (nogEnumerate == NOGEnumerate.NOG_SDK_EXIT_GAME_CANCLE) {
                // Cancelling only notifies the caller. Any other nogEnumerate is ignored.
                listener.callback(nogEnumerate, "取消退出游戏", "取消退出游戏");
            }
        }
    }
    // endregion private helpers

    // Sets the verify flag on the given instance and returns the value set.
    public static boolean setVerifyFlag(GameSdkImpl sdk, boolean flag) {
        // The value set is returned so the call can be used inside an expression.
        sdk.verifyFlag = flag;
        return flag;
    }
}
