/*
 * Runs one-tap login through UniAccountHelper and turns its JSON reply into accessCode and mobile,
 * which it reports to the pre-get listener. Unless the call is only a prefetch, a good reply opens
 * UnicomLoginAuthActivity, and a bad one is reported to loginListener. The page gets the number
 * and authListener through the shared AuthThemeHolder, because it is started by Intent. After the
 * user approves, handleSuccess hands the stored accessCode to loginListener as the token and then
 * clears it. context and loginListener are public fields filled in from outside, and context must
 * be set before openAuthActivity runs.
 */
package dralavan.nog_sdk_for.dralavan.nog_sdk_case.nog_sdk_if;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.eldafen.nog_sdk.autologin.bean.AuthLoginThemeConfig;
import com.eldafen.nog_sdk.autologin.bean.source.TOperatorType;
import com.eldafen.nog_sdk.autologin.business.callback.OperatorLoginAuthListener;
import com.eldafen.nog_sdk.autologin.business.ui.UnicomLoginAuthActivity;
import com.eldafen.nog_sdk.autologin.listener.AvoidPwdLoginListener;
import com.eldafen.nog_sdk.autologin.listener.PreGetNumberListener;
import com.eldafen.nog_sdk.util.Utils;
import com.unicom.xiaowo.account.shield.UniAccountHelper;

import org.json.JSONObject;

public class UnicomLoginHandler implements OperatorLoginHandler {
    public String accessCode = "";
    public String mobile = "";
    public PreGetNumberListener preGetNumberListener;
    public Context context;
    public AvoidPwdLoginListener loginListener;

    /**
     * Passes the auth page's events on to loginListener, skipping them while it is null; a cancel
     * becomes code "1001".
     */
    public final OperatorLoginAuthListener authListener = new OperatorLoginAuthListener() {
        @Override
        public void onOperatorLoginAuthFailed() {
            if (null != UnicomLoginHandler.this.loginListener) {
                UnicomLoginHandler.this.loginListener.onGetLoginTokenFailed(TOperatorType.TYPE_UNICOM, "1001", "unicom login faild: 用户取消授权");
            }
        }

        @Override
        public void onOperatorLoginAuthSuccess() {
            UnicomLoginHandler.this.handleSuccess();
        }

        @Override
        public void onViewClick(int id) {
            if (null != UnicomLoginHandler.this.loginListener) {
                UnicomLoginHandler.this.loginListener.onViewClicked(id);
            }

        }

        @Override
        public void onOperatorLoginOther() {
            if (UnicomLoginHandler.this.loginListener != null) {
                UnicomLoginHandler.this.loginListener.onOtherWayLogin();
            }

        }
    };

    @Override
    public void preLogin(boolean delay) {
        // The callback's string is parsed with the same delay flag, so a prefetch never opens the
        // page.
        UniAccountHelper.getInstance().login(5000, result -> handlePreGetResult(delay, result));
    }

    // Unless only prefetching, a successful result opens the auth page and a failed one is reported to the login listener.
    private void handlePreGetResult(boolean isDelayed, String result) {
        String resultCode;
        try {
            JSONObject rootJson = new JSONObject(result);
            resultCode = rootJson.optString("resultCode");
            String resultData = rootJson.optString("resultData");
            // resultData is a JSON string nested inside the reply; when it is empty, accessCode
            // and mobile keep the values from an earlier call.
            if (!TextUtils.isEmpty(resultData)) {
                JSONObject dataJson = new JSONObject(resultData);
                accessCode = dataJson.optString("accessCode");
                mobile = dataJson.optString("mobile");
            }

            // For example,
            // {"resultCode":"0","resultData":"{\"accessCode\":\"abc\",\"mobile\":\"m\"}"} stores
            // "abc" and "m" and takes this branch.
            if (Utils.equals("0", resultCode)) {
                if (preGetNumberListener != null) {
                    preGetNumberListener.onPreGetNumberSuccess(mobile);
                }

                if (!isDelayed) {
                    openAuthActivity();
                }
            } else {
                // 失败逻辑
                String errorMsg = "unicom prelogin faild: " + result;
                if (preGetNumberListener != null) {
                    preGetNumberListener.onPreGetNumberError(errorMsg);
                }
                if (!isDelayed) {
                    notifyLoginFailed(resultCode, "unicom prelogin faild: " + result);
                }
                // Clearing the code makes hasAccessCode false, so the next login runs the
                // pre-login again.
                accessCode = "";
            }
        } catch (Exception e) {
            // Reply text that is not valid JSON ends up here and is reported with code "1002".
            String errorMsg = "unicom prelogin faild:" + result;
            if (preGetNumberListener != null) {
                preGetNumberListener.onPreGetNumberError(errorMsg);
            }
            if (!isDelayed) {
                notifyLoginFailed("1002", "unicom prelogin faild:" + result);
            }
            accessCode = "";
        }
    }

    @Override
    public boolean hasAccessCode() {
        return !TextUtils.isEmpty(accessCode);
    }

    @Override
    public void login(Activity activity, boolean isDelayed) {
        // The prefetch listener is dropped, so a pre-login started by login does not report to it
        // a second time.
        this.preGetNumberListener = null;
        if (TextUtils.isEmpty(accessCode)) {
            // A false flag makes the reply open the page as soon as the number arrives.
            preLogin(false);
        } else {
            openAuthActivity();
        }
    }

    public void openAuthActivity() {
        // The page is started by Intent, so it reads the number and callbacks from the shared
        // theme holder.
        AuthThemeHolder.getInstance().mobile = this.mobile;
        AuthThemeHolder.getInstance().authListener = this.authListener;
        Intent intent = new Intent(context, UnicomLoginAuthActivity.class);
        // The flag is needed to start an activity from a context that may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void setPreGetNumberListener(PreGetNumberListener listener) {
        this.preGetNumberListener = listener;
    }

    public final void notifyLoginFailed(String code, String message) {
        if (null != this.loginListener) {
            this.loginListener.onGetLoginTokenFailed(TOperatorType.TYPE_UNICOM, code, message);
        }
    }



    private void handleSuccess() {
        AuthLoginThemeConfig authThemeConfig = AuthThemeHolder.getInstance().getThemeConfig();
        // The theme's login button listener is told the click has ended before the token is
        // reported.
        if (authThemeConfig != null && authThemeConfig.getLoginBtnListener() != null) {
            authThemeConfig.getLoginBtnListener().onClickEnd();
        }
        if (!TextUtils.isEmpty(this.accessCode)) {
            String token = this.accessCode;
            if (null != this.loginListener) {
                this.loginListener.onGetLoginTokenSuccess(TOperatorType.TYPE_UNICOM, token, this.mobile);
            }

            // The code is cleared after use, so each code is given out once and the next login
            // fetches a fresh one.
            this.accessCode = "";
        } else if (null != this.loginListener) {
            this.loginListener.onGetLoginTokenFailed(TOperatorType.TYPE_UNICOM, "1002", "unicom login faild: loginAccessToken is null");
        }

    }


    @Override
    public boolean isLoginActivityActive() {
        // The page keeps a static reference to its instance; a page that is finishing counts as
        // not active.
        Activity activity = UnicomLoginAuthActivity.getUniInstance();
        return activity != null && !activity.isFinishing();
    }
}
