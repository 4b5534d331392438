/*
 * Drives a carrier one-click login through AuthnHelper. preLogin requests phone info and, on
 * success, either only records that a prefetch is ready or goes straight on to startLoginAuth.
 * startLoginAuth inflates the themed content view, wires its clickable views, applies the page
 * style and launches the auth page. login resets the reporting flag and then either prefetches
 * first or launches directly, depending on preLoginSucceeded. Token results, errors, other-way
 * choices and view clicks, whether from the auth callbacks, bound views or AutoLoginView events,
 * all reach loginListener through the shared loginReported gate.
 */
package dralavan.nog_sdk_for.dralavan.nog_sdk_case.nog_sdk_if;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.eldafen.nog_sdk.autologin.bean.AuthLoginThemeConfig;
import com.eldafen.nog_sdk.autologin.bean.source.TOperatorType;
import com.eldafen.nog_sdk.autologin.business.ui.AutoLoginView;
import com.eldafen.nog_sdk.autologin.listener.AvoidPwdLoginListener;
import com.eldafen.nog_sdk.autologin.listener.NoDoubleClickListener;
import com.eldafen.nog_sdk.autologin.listener.PreGetNumberListener;
import com.eldafen.nog_sdk.util.Utils;

import sdk.core.autologin.operator.handler.NoopLoginClickListener;

import org.json.JSONObject;

/**
 * 静默登录控制器
 */
public class MobileLoginHandler implements OperatorLoginHandler, AutoLoginView.AutoLoginListener {
    /**
     * 授权登录监听
     */
    public AvoidPwdLoginListener loginListener;
    /**
     * Receives only prefetch outcomes from preLogin; because login nulls it, only prefetches
     * started directly through preLogin after setPreGetNumberListener report here.
     */
    public PreGetNumberListener preGetNumberListener;
    /**
     * 一键登录前置请求成功标识
     */
    public boolean preLoginSucceeded = false;
    public AutoLoginView autoLoginView;
    public boolean loginActivityActive = false;
    /**
     * 应用id
     */
    public String appId = "";
    /**
     * 授权key，与appId所对应的应用的密钥
     */
    public String appKey = "";
    /**
     * 运营商勾选状态
     */
    public CheckBox privacyCheckBox;
    /**
     * 登录按钮
     */
    public RelativeLayout loginButton;
    public ViewGroup authRootView;

    /**
     * Must be set before startLoginAuth for a custom content view to be built; when it is empty
     * the page gets a null content view.
     */
    public Context context;
    public TextView phoneView;
    public String maskedPhone;
    /**
     * Must be assigned before preLogin or startLoginAuth, since both call it without a null check.
     */
    public AuthnHelper authnHelper;
    /**
     * Once true, reportLoginError, onOtherLogin and the token-success path stop calling
     * loginListener. The listener gets at most one of those outcomes until login
     * clears the flag.
     */
    public boolean loginReported = false; // 用于跟踪登录是否已经回调

    @Override
    public boolean isLoginActivityActive() {
        return loginActivityActive;
    }

    @Override
    public boolean hasAccessCode() {
        // True means a number was prefetched, so login can open the auth page without another
        // phone-info request.
        return preLoginSucceeded;
    }

    /**
     * 一键登录初始化页面
     */
    public final void startLoginAuth() {
        // The theme holder never returns null because the holder falls back to a fresh default. The
        // builder chain below can therefore call config even when this branch is skipped.
        AuthLoginThemeConfig config = AuthThemeHolder.getInstance().getThemeConfig();
        View view = null;
        // Both context and config must be non-empty to build the custom view; otherwise view stays
        // null and only the builder settings shape the page.
        if (!Utils.isEmpty(context) && !Utils.isEmpty(config)) {
            //拼装view
            int layoutId = config.getViewLayoutId();
            RelativeLayout relativeLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            relativeLayout.setLayoutParams(layoutParams);

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // Inflated with attachToRoot false: the temporary RelativeLayout only supplies layout
            // params, and the detached view is what setAuthContentView receives.
            view = layoutInflater.inflate(layoutId, relativeLayout, false);
            if (!Utils.isEmpty(view)) {
                // The back and other-way views are bound like any other; bindClickListener later
                // tells them apart by comparing viewId with the config ids, so an id in
                // clickViewIds equal to one of those gets that same behavior.
                bindClickListener(view.findViewById(config.getBackViewId()), config.getBackViewId(), config);
                bindClickListener(view.findViewById(config.getOtherWayViewId()), config.getOtherWayViewId(), config);
                int[] clickViewIds = config.getClickViewIds();
                // A null or empty id array just skips the extra bindings.
                if (!Utils.isEmpty(clickViewIds)) {
                    for (int id : clickViewIds) {
                        bindClickListener(view.findViewById(id), id, config);
                    }
                }
            } else {
                // Ensures setAuthContentView receives null when inflation yields an empty view.
                view = null;
            }
        }

        //设置授权页样式
        AuthThemeConfig.Builder builder = new AuthThemeConfig.Builder()
                //状态栏
                .setStatusBar(config.getStatusBarColor(), config.isLightColor())
                //授权页内容区
                .setAuthContentView(view)
                //运营商
                .setClauseLayoutResID(config.getClauseLayoutResId(), "")
                //返回字体大小
                .setNavTextSize(config.getNavTextSize())
                //设置返回字体颜色
                .setNavTextColor(config.getNavTextColor())
                //手机号字段
                .setNumberSize(config.getNumberSize(), false)
                .setNumberColor(config.getNumberColor())
                .setNumberOffsetX(config.getNumberOffsetX())
                .setNumFieldOffsetY_B(config.getNumFieldOffsetY_B())
                .setNumFieldOffsetY(config.getNumFieldOffsetY())
                //登录按钮
                .setLogBtnImgPath(config.getLogBtnImgPath())
                .setLogBtnText(config.getLogBtnText(), config.getLogBtnTextColor(), config.getLogBtnSize(), false)
                .setLogBtnOffsetY_B(config.getLogBtnOffsetY_B())
                .setLogBtnOffsetY(config.getLogBtnOffsetY())
                .setLogBtn(config.getLogBtnWidth(), config.getLogBtnHeight())
                .setLogBtnMargin(config.getLogBtnLeftMargin(), config.getLogBtnRightMargin())
                //点击登录按钮事件监听器
                .setLogBtnClickListener(new NoopLoginClickListener(this))
                //勾选框
                .setCheckBoxImgPath(config.getCheckedImgPath(),
                        config.getUncheckedImgPath(),
                        config.getCheckBoxWidth(),
                        config.getCheckBoxHeight())
                //隐私栏状态是否打勾
                .setPrivacyState(config.isPrivacyState())
                //自定义隐私栏内容
                .setPrivacyAlignment("\u540c\u610f$$\u8fd0\u8425\u5546\u6761\u6b3e$$", config.getClauseOneName(), config.getClauseOneUrl(), config.getClauseTwoName(), config.getClauseTwoUrl(), config.getClauseExtraText(), "", "", "")
                .setPrivacyText(config.getPrivacyTextSize(), config.getPrivacyTextColor(), config.getClauseColor(), config.isPrivacyTextCenter(), false)
                //设置协议字体颜色
                .setClauseColor(config.getPrivacyTextColor(), config.getClauseColor())
                .setPrivacyMargin(config.getPrivacyTextLeftMargin(), config.getPrivacyTextRightMargin())
                //设置隐私栏偏移量
                .setPrivacyOffsetY(config.getPrivacyOffsetY())
                .setPrivacyOffsetY_B(config.getPrivacyOffsetY_B());
        // Window mode adds size, offset, theme and gravity on top of the settings above; without
        // it only those settings apply.
        if (config.isWindowMode()) {
            //弹窗模式
            builder.setAuthPageWindowMode(config.getWindowWidth(), config.getWindowHeight())
                    .setAuthPageWindowOffset(config.getWindowX(), config.getWindowY())
                    .setThemeId(config.getWindowThemeId())
                    .setWindowBottom(config.getWindowGravity());
        }

        //设置授权页样式
        authnHelper.setAuthThemeConfig(builder.build());
        //拉起授权页
        authnHelper.loginAuth(appId, appKey, new TokenListener() {
            @Override
            public void onGetTokenComplete(int i, JSONObject jsonObject) {
                // The theme is read again here rather than reusing config, so the listener
                // notified is whatever the holder has when the result arrives; onClickEnd runs
                // even for callbacks with another request code.
                AuthLoginThemeConfig themeConfig = AuthThemeHolder.getInstance().getThemeConfig();
                if (themeConfig != null && themeConfig.getLoginBtnListener() != null) {
                    themeConfig.getLoginBtnListener().onClickEnd();
                }
                // Only results for request code 1002, the code passed to loginAuth below, go
                // further.
                if (1002 != i) {
                    return;
                }

                // These defaults are what reach the listener when jsonObject is null: code 1002
                // and the fixed message.
                String token = "";
                String errorCode = "1002";
                String errorMsg = "";

                // The prefetched number counts as used after any login attempt, so the next
                // login prefetches again.
                preLoginSucceeded = false;
                if (jsonObject == null) {
                    errorMsg = "cmic login faild: jsonObject is null";
                    reportLoginError(errorCode, errorMsg);

                    return;
                }

                // Any resultCode other than the success value becomes the reported error code; a
                // missing key gives an empty string from optString.
                String resultCode = jsonObject.optString("resultCode");
                errorCode = resultCode;
                // resultCode 103000 takes the token path, the same value preLogin treats as
                // success.
                if ("103000".equals(resultCode)) {
                    // Read with optString, so a missing token key is delivered as an empty token.
                    token = jsonObject.optString("token");
                    if (loginListener != null && !loginReported) {
                        loginListener.onGetLoginTokenSuccess(TOperatorType.TYPE_MOBILE, token, "");
                    }
                    loginReported = true;
                    return;
                }

                // For example, resultCode 200020 reaches onGetLoginTokenFailed with code 1001, the
                // same code as the back button and onCancelLogin, and the full JSON in the
                // message.
                if ("200020".equals(resultCode)) {
                    errorCode = "1001";
                }
                errorMsg = "cmic login faild: " + jsonObject;
                reportLoginError(errorCode, errorMsg);
            }
        }, 1002);
    }

    /**
     * 辅助方法：为按钮、图片等控件绑定点击监听器
     *
     * @param view     控件
     * @param viewId   视图id
     * @param settings 主题配置
     */
    public final void bindClickListener(View view, int viewId, AuthLoginThemeConfig settings) {
        // Views absent from the layout arrive as null from findViewById and are skipped.
        if (Utils.isEmpty(view) || Utils.isEmpty(settings)) {
            return;
        }
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // These values are used only by the back-view branch.
                int errorCode = 1001;
                String errorMsg = "cmic login faild: click back button";

                // Checks run in order other-way, back, then the rest, so an id matching both the
                // other-way and back ids takes the other-way path.
                if (viewId == settings.getOtherWayViewId()) {
                    if (loginListener != null && !loginReported) {
                        loginListener.onOtherWayLogin();
                    }
                    loginReported = true;
                    return;
                }


                if (viewId == settings.getBackViewId()) {
                    reportLoginError(String.valueOf(errorCode), errorMsg);
                    return;
                }

                // Other bound ids are forwarded without checking loginReported, but they still set
                // it, so a later token, error or other-way result for this login is not delivered.
                if (loginListener != null) {
                    loginListener.onViewClicked(viewId);
                }
                loginReported = true; // 标记为已回调
            }
        });
    }

    @Override
    public void preLogin(final boolean isProbability) {
        // The helper timeout is set to 8000 ms before each phone-info request.
        authnHelper.setOverTime(8000L);
        authnHelper.getPhoneInfo(appId, appKey, new TokenListener() {
            @Override
            public void onGetTokenComplete(int i, JSONObject jsonObject) {
                // Only results for request code 1001, the code passed to getPhoneInfo below, are
                // handled; others are ignored.
                if (1001 == i) {
                    if (jsonObject == null) {
                        if (null != preGetNumberListener) {
                            preGetNumberListener.onPreGetNumberError("cmic prelogin faild: jsonObject is null");
                        }
                        // isProbability true is a pure prefetch: failures go only to
                        // preGetNumberListener and success does not open the page. False means the
                        // call came from login and the outcome continues into the login flow.
                        if (!isProbability) {
                            String errorMsg = "cmic prelogin faild: jsonObject is null";
                            reportLoginError("1002", errorMsg);
                        }
                        preLoginSucceeded = false;
                        return;
                    }
                    String resultCode = jsonObject.optString("resultCode");
                    // 103000 counts as success, the same value the loginAuth callback accepts for
                    // a token.
                    if ("103000".equals(resultCode)) {
                        preLoginSucceeded = true;
                        if (null != preGetNumberListener) {
                            preGetNumberListener.onPreGetNumberSuccess("");
                        }
                        if (!isProbability) {
                            // This is how login continues when no prefetch was ready: a successful
                            // fetch opens the auth page at once.
                            startLoginAuth();
                        }
                    } else {
                        if (null != preGetNumberListener) {
                            String errorMsg = "cmic prelogin faild: " + jsonObject;
                            preGetNumberListener.onPreGetNumberError(errorMsg);
                        }
                        if (!isProbability) {
                            String errorMsg = "cmic prelogin faild: " + jsonObject;
                            // The carrier resultCode is passed through unchanged as the login
                            // error code.
                            reportLoginError(resultCode, errorMsg);
                        }
                        preLoginSucceeded = false;
                    }
                }
            }
        }, 1001);
    }

    @Override
    public void setPreGetNumberListener(PreGetNumberListener preGetNumberListener) {
        this.preGetNumberListener = preGetNumberListener;
    }

    @Override
    public void login(Activity activity, boolean isAutoLogin) {
        // 页面显示时重置回调标志
        loginReported = false;
        // The prefetch listener is cleared, so a prefetch started from here reports only through
        // loginListener.
        this.preGetNumberListener = null;
        // A successful earlier preLogin(true) lets login skip the phone-info request; otherwise
        // preLogin(false) fetches first and opens the page on success.
        if (!preLoginSucceeded) {
            // 尚未预取号成功，先预取号
            this.preLogin(false);
        } else {
            // 唤起授权页
            startLoginAuth();
        }
    }


    @Override
    public void onViewClicked(int id) {
        // Forwarded even after an outcome was reported, yet it still sets the flag, blocking any
        // later outcome for this login.
        if (loginListener != null) {
            loginListener.onViewClicked(id);
        }
        loginReported = true; // 标记为已回调
    }

    @Override
    public void onOtherLogin() {
        // Matches the other-way branch of bindClickListener for clicks that come from
        // AutoLoginView.
        if (loginListener != null && !loginReported) {
            loginListener.onOtherWayLogin();
        }
        loginReported = true;
    }

    @Override
    public void onPrivacyCheckChanged(boolean check) {
        // A no-op while privacyCheckBox is unassigned; otherwise the box takes the state reported
        // by the view.
        if (privacyCheckBox != null) {
            privacyCheckBox.setChecked(check);
        }
    }

    @Override
    public void onLogin() {
        // This is a no-op until loginButton is assigned. performClick runs whatever listener
        // the layout holds.
        if (loginButton != null) {
            // 模拟点击登录按钮
            loginButton.performClick();
        }
    }

    @Override
    public void onCancelLogin() {
        // Same code and message as the back view in bindClickListener, so both cancellations look
        // the same to the listener.
        int errorCode = 1001;
        String errorMsg = "cmic login faild: click back button";
        reportLoginError(String.valueOf(errorCode), errorMsg);
    }

    /**
     * Only the first outcome after login reaches the listener. The flag is set whether or
     * not a call was made.
     */
    public final void reportLoginError(String errorCode, String errorMsg) {
        if (loginListener != null && !loginReported) {
            loginListener.onGetLoginTokenFailed(TOperatorType.TYPE_MOBILE, errorCode, errorMsg);
        }
        loginReported = true;
    }

}
