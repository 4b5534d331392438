/*
 * Drives one-tap login through the telecom carrier SDK CtAuth. preLogin requests a pre-login, and
 * onPreLoginResponse parses the JSON reply; on success it sets preLoginSucceeded and, unless in
 * continuePay mode, opens the full or mini auth page chosen by useMiniAuth. The page reports back
 * through handleLoginResult, which clears preLoginSucceeded so the next login call runs a fresh
 * pre-login. It then maps the result code to a token success, an other-way callback or a failure
 * on loginListener. AutoLoginView callbacks are forwarded as clicks or checks on the page views
 * held in fields, and a null activity makes the page openers report code "1002" instead of
 * opening.
 */
package dralavan.nog_sdk_for.dralavan.nog_sdk_case.nog_sdk_if;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.chinatelecom.account.sdk.AuthPageConfig;
import cn.com.chinatelecom.account.sdk.CtAuth;
import cn.com.chinatelecom.account.sdk.ui.AuthActivity;
import cn.com.chinatelecom.account.sdk.ui.MiniAuthActivity;

import com.eldafen.nog_sdk.R;
import com.eldafen.nog_sdk.autologin.bean.AuthLoginThemeConfig;
import com.eldafen.nog_sdk.autologin.bean.source.TOperatorType;
import com.eldafen.nog_sdk.autologin.business.ui.AutoLoginView;
import com.eldafen.nog_sdk.autologin.listener.AvoidPwdLoginListener;
import com.eldafen.nog_sdk.autologin.listener.PreGetNumberListener;

import org.json.JSONObject;

/**
 * Bridges the telecom carrier SDK to the one-tap login flow. It pre-fetches the number, then opens
 * the full or the mini auth page. It reports every outcome to loginListener as
 * TOperatorType.TYPE_TELECOM.
 */
public class TelecomLoginHandler implements OperatorLoginHandler, AutoLoginView.AutoLoginListener {

    /**
     * Receives login success, failure, other-way and view-click events; every call site checks it
     * for null, so an unset listener simply drops them.
     */
    public AvoidPwdLoginListener loginListener;
    public Activity activity;
    public ViewGroup authRootView;

    /**
     * Views on the auth page that the AutoLoginView callbacks act on; while one of these fields is
     * null, its callback does nothing.
     */
    public TextView phoneView;
    public LinearLayout loginButton;
    public CheckBox privacyCheckBox;
    public ImageView backButton;
    public TextView otherLoginView;
    public AutoLoginView autoLoginView;
    /**
     * Told how many milliseconds the pre-fetched code stays valid, as computed in
     * onPreLoginResponse.
     */
    public ValidityCallback validityCallback;
    public String maskedPhone;

    /**
     * Hears pre-login outcomes only; login clears it, so a listener set earlier does not hear the
     * pre-login that login itself starts.
     */
    public PreGetNumberListener preGetNumberListener;
    /**
     * Set true by a successful pre-login, and set false by any pre-login failure or by
     * handleLoginResult; login uses it to choose between pre-fetching and opening a page at once.
     */
    public boolean preLoginSucceeded = false;
    /**
     * Guards the single retry on -10009: set before the repeat request and cleared by the next
     * reply of any kind, so a second -10009 in a row is treated as a failure.
     */
    public boolean preLoginRetrying = false;
    public boolean useMiniAuth = false;

    /**
     * Called only with a positive remaining validity in milliseconds.
     */
    public interface ValidityCallback {
        void setValidMillis(long validMillis);
    }

    /**
     * Layout and view ids for the full auth page, its privacy dialog and the privacy webview page;
     * the view ids are passed by position, so their order matters.
     */
    public static AuthPageConfig buildAuthPageConfig() {
        return new AuthPageConfig.Builder()
                .setAuthActivityLayoutId(R.layout.nog_sdk_ct_account_auth_activity_dynamic)
                .setAuthActivityViewIds(
                        R.id.ct_account_nav_goback,
                        R.id.ct_account_desensphone,
                        R.id.ct_account_brand_view,
                        R.id.ct_account_login_btn,
                        R.id.ct_account_login_loading,
                        R.id.ct_account_login_text,
                        R.id.ct_account_other_login_way,
                        R.id.ct_auth_privacy_checkbox,
                        R.id.ct_auth_privacy_text_dynamic)
                .setPrivacyDialogLayoutId(R.layout.nog_sdk_ct_account_privacy_dialog_dynamic)
                .setPrivacyDialogViewIds(
                        R.id.ct_account_dialog_privacy_dynamic,
                        R.id.ct_account_dialog_cancel,
                        R.id.ct_account_dialog_confirm)
                .setWebviewActivityLayoutId(R.layout.nog_sdk_ct_account_privacy_webview_activity)
                .setWebviewActivityViewIds(
                        R.id.ct_account_webview_goback,
                        R.id.ct_account_progressbar_gradient,
                        R.id.ct_account_webview)
                .build();
    }

    /**
     * Differs from the full config in using the mini layout, passing 0 in the brand-view and
     * privacy-checkbox positions, setting no privacy dialog and centring the page through
     * setMiniAuthActivityStyle.
     */
    public static AuthPageConfig buildMiniAuthPageConfig() {
        return new AuthPageConfig.Builder()
                .setAuthActivityLayoutId(R.layout.nog_sdk_ct_account_mini_auth_activity_dynamic)
                .setAuthActivityViewIds(
                        R.id.ct_account_nav_goback,
                        R.id.ct_account_desensphone,
                        0,
                        R.id.ct_account_login_btn,
                        R.id.ct_account_login_loading,
                        R.id.ct_account_login_text,
                        R.id.ct_account_other_login_way,
                        0,
                        R.id.ct_auth_privacy_text_dynamic)
                .setMiniAuthActivityStyle(0, 0, Gravity.CENTER)
                .setWebviewActivityLayoutId(R.layout.nog_sdk_ct_account_privacy_webview_activity)
                .setWebviewActivityViewIds(
                        R.id.ct_account_webview_goback,
                        R.id.ct_account_progressbar_gradient,
                        R.id.ct_account_webview)
                .build();
    }

    /**
     * 预取号
     */
    @Override
    public void preLogin(boolean continuePay) {
        // The lambda carries continuePay through, so the retry made in onPreLoginResponse runs in
        // the same mode as the first request.
        CtAuth.getInstance().requestPreLogin(null, s -> onPreLoginResponse(continuePay, s));
    }

    /**
     * Parses the pre-login reply. With continuePay true, only preGetNumberListener hears the
     * outcome and no auth page is opened. With continuePay false, failures also go to
     * loginListener and success opens a page.
     */
    private void onPreLoginResponse(boolean continuePay, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt gives 0 for a missing "result", which the code below treats as success.
            int ret = jsonObject.optInt("result");
            String msg = jsonObject.optString("msg");
            // 首次返回 -10009 时重试一次预取号
            if (ret == -10009 && !preLoginRetrying) {
                preLoginRetrying = true;
                preLogin(continuePay);
                return;
            }
            preLoginRetrying = false;
            String accessCode = "";
            // Any nonzero result, including a repeated -10009, ends here with preLoginSucceeded
            // false.
            if (ret != 0) {
                String message = "ct prelogin faild:" + ret + " >>> " + msg;
                String errCode = ret + "";
                if (preGetNumberListener != null) {
                    preGetNumberListener.onPreGetNumberError(message);
                }
                if (!continuePay) {
                    reportLoginError(ret + "", "ct prelogin faild:" + ret + " >>> " + msg);
                }
                preLoginSucceeded = false;
                return;
            }

            // A success without a "data" object still counts, and the listener then gets an empty
            // accessCode.
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                accessCode = data.optString("accessCode");
                int expiredTime = data.optInt("expiredTime");
                if (expiredTime > 0) {
                    // The cast to long happens before multiplying, so large expiredTime values do
                    // not overflow int; the value is taken as seconds against the millisecond
                    // clock, so a time 300 seconds ahead of now yields 300000.
                    long expired = (long) expiredTime * 1000 - System.currentTimeMillis();
                    // A past or zero expiry leaves the stored validity untouched.
                    if (expired > 0 && validityCallback != null) {
                        validityCallback.setValidMillis(expired);
                    }
                }
            }
            preLoginSucceeded = true;

            if (preGetNumberListener != null) {
                preGetNumberListener.onPreGetNumberSuccess(accessCode);
            }
            // 如果设置了自动拉起授权页
            if (!continuePay) {
                if (useMiniAuth) {
                    openMiniAuthPage();
                } else {
                    openAuthPage();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // preGetNumberListener gets the raw response because no result code could be read from
            // it.
            String message = "ct prelogin faild:" + response;
            if (preGetNumberListener != null) {
                preGetNumberListener.onPreGetNumberError(message);
            }
            // Malformed JSON is reported to loginListener as code "1002", carrying the raw
            // response.
            if (!continuePay) {
                String errror = "ct prelogin faild:" + response;
                if (loginListener != null) {
                    loginListener.onGetLoginTokenFailed(TOperatorType.TYPE_TELECOM, "1002", errror);
                }
            }
            preLoginSucceeded = false;
            return;
        }

    }

    /**
     * Does not check preLoginSucceeded; the code shown reaches it only after a successful
     * pre-login, either from login or from onPreLoginResponse.
     */
    public final void openAuthPage() {
        if (activity == null) {
            if (loginListener != null) {
                loginListener.onGetLoginTokenFailed(TOperatorType.TYPE_TELECOM, "1002", "ct login faild: activity is null");
            }
            return;
        }
        AuthPageConfig authPageConfig = buildAuthPageConfig();
        CtAuth.getInstance().openAuthActivity(activity, authPageConfig, this::handleLoginResult);
    }


    @Override
    public boolean hasAccessCode() {
        // True only between a successful pre-login and the next failure or auth page result.
        return preLoginSucceeded;
    }

    /**
     * Same activity guard as openAuthPage, but with the mini config and the SDK's mini page.
     */
    public final void openMiniAuthPage() {
        if (activity == null) {
            if (loginListener != null) {
                loginListener.onGetLoginTokenFailed(TOperatorType.TYPE_TELECOM, "1002", "ct login faild: activity is null");
            }
            return;
        }
        AuthPageConfig authPageConfig = buildMiniAuthPageConfig();
        CtAuth.getInstance().openMiniAuthActivity(activity, authPageConfig, this::handleLoginResult);
    }


    /**
     * This callback and the three after it replay AutoLoginView actions as clicks or a check
     * change on the page views, so whatever handlers those views carry will run.
     */
    @Override
    public void onCancelLogin() {
        if (backButton != null) {
            backButton.performClick();
        }
    }

    @Override
    public void onLogin() {
        if (loginButton != null) {
            loginButton.performClick();
        }
    }

    @Override
    public void onOtherLogin() {
        if (otherLoginView != null) {
            otherLoginView.performClick();
        }
    }

    @Override
    public void onPrivacyCheckChanged(boolean isCheck) {
        if (privacyCheckBox != null) {
            privacyCheckBox.setChecked(isCheck);
        }
    }

    @Override
    public void onViewClicked(int viewType) {
        if (loginListener != null) {
            loginListener.onViewClicked(viewType);
        }
    }

    @Override
    public void login(Activity activity, boolean useMiniAuth) {
        // The activity and page choice are stored before any pre-login, so that onPreLoginResponse
        // can open the right page when the reply arrives.
        this.activity = activity;
        this.useMiniAuth = useMiniAuth;
        preGetNumberListener = null;
        // Without a valid pre-fetch, the page opens later from onPreLoginResponse with continuePay
        // false; with one, it opens at once.
        if (!preLoginSucceeded) {
            preLogin(false);
            return;
        }
        if (useMiniAuth) {
            openMiniAuthPage();
        } else {
            openAuthPage();
        }
    }

    @Override
    public void setPreGetNumberListener(PreGetNumberListener preGetNumberListener) {
        this.preGetNumberListener = preGetNumberListener;
    }

    /**
     * Shared failure reporter for the pre-login and login result paths; a null loginListener drops
     * the error.
     */
    public final void reportLoginError(String errorCode, String errorMsg) {
        if (loginListener != null) {
            loginListener.onGetLoginTokenFailed(TOperatorType.TYPE_TELECOM, errorCode, errorMsg);
        }
    }

    @Override
    public boolean isLoginActivityActive() {
        Activity authActivity = AuthActivity.a();
        Activity miniAuthActivity = MiniAuthActivity.a();
        // The page counts as active when either returned activity exists and is not finishing.
        boolean isAuthorOpen = authActivity != null && !authActivity.isFinishing();
        boolean isMiniOpen = miniAuthActivity != null && !miniAuthActivity.isFinishing();
        return isAuthorOpen || isMiniOpen;
    }

    /*************************************************核心回调***********************************************/
    public final void handleLoginResult(String result) {
        // The theme's login-button listener is told the click has ended for every result, failures
        // included, before the reply is parsed.
        AuthLoginThemeConfig authLoginThemeConfig = AuthThemeHolder.getInstance().getThemeConfig();
        //点击了登录按钮
        if (authLoginThemeConfig != null && authLoginThemeConfig.getLoginBtnListener()!=null){
            authLoginThemeConfig.getLoginBtnListener().onClickEnd();
        }
        // Any page result consumes the pre-fetched code, so the next login call pre-fetches again.
        preLoginSucceeded = false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            int ret = jsonObject.optInt("result");
            // 0 is success, 80201 goes to onOtherWayLogin and 80200 is reported as "1001"; any
            // other value is reported as its own number, so -5 becomes "-5".
            if (ret != 0 && ret != 80201) {
                String errorMsg = "ct login faild:" + ret + " >>> " + result;
                String errorCode = ret + "";
                if (ret == 80200) {
                    errorCode = "1001";
                }
                reportLoginError(errorCode, errorMsg);
                return;
            }
            if (ret == 80201) {
                // 用户点击更多操作
                if (loginListener != null) {
                    loginListener.onOtherWayLogin();
                }
                return;
            }

            JSONObject data = jsonObject.optJSONObject("data");
            // A 0 result without "data", which includes a reply lacking both keys, is reported
            // with code "0".
            if (data == null) {
                reportLoginError(ret + "", "ct login faild: data is null");
                return;
            }
            // optString yields an empty string for a missing code, and that is still passed on as
            // a success.
            String accessCode = data.optString("accessCode");
            String authCode = data.optString("authCode");
            if (loginListener != null) {
                loginListener.onGetLoginTokenSuccess(TOperatorType.TYPE_TELECOM, accessCode, authCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unparseable replies are reported as "1002" with the raw text.
            String errorMsg = "ct login faild:" + result;
            if (loginListener != null) {
                loginListener.onGetLoginTokenFailed(TOperatorType.TYPE_TELECOM, "1002", errorMsg);
            }
        }
    }

}
