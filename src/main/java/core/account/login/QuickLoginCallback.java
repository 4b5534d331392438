/*
 * Handles the result of a one-tap operator login and falls back to the regular login dialog when
 * it does not finish. Each of the four callbacks first closes the operator authorization screens
 * through AvoidPwdLoginManager. Failure, choosing another way or a view click reopen the standard
 * dialog with the stored activity, parameter and listener. A token success hands type, token and
 * access code to sdk.quickLogin and relays its result through notifyResult, so the fallback dialog
 * reuses the context the quick login started with.
 */
package core.account.login;

import androidx.appcompat.app.AppCompatActivity;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.autologin.bean.source.TOperatorType;
import com.eldafen.nog_sdk.autologin.listener.AvoidPwdLoginListener;
import com.eldafen.nog_sdk.bean.gameuse.LoginParameter;
import com.eldafen.nog_sdk.bean.gameuse.UserInfo;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;

import alravo.internal.impl.NumberOneGameSDKImpl;
import core.account.login.autologin.AvoidPwdLoginManager;

/**
 * 一键登录结果监听，失败或切换其他方式时回到普通登录
 */
public class QuickLoginCallback implements AvoidPwdLoginListener {
    public final NumberOneGameSDKImpl sdk;
    public final NOGCallbackListener listener;
    public final AppCompatActivity activity;
    public final LoginParameter parameter;

    public QuickLoginCallback(
            NumberOneGameSDKImpl sdk,
            NOGCallbackListener listener,
            AppCompatActivity activity,
            LoginParameter parameter
    ) {
        this.sdk = sdk;
        this.listener = listener;
        this.activity = activity;
        this.parameter = parameter;
    }

    /**
     * Forwards the quick-login result to the caller's listener. When the status is
     * NOG_SDK_QUICK_KEY_LOGIN_ERROR it also reopens the login dialog so the user can still sign
     * in. With a null listener nothing is reported and no dialog is shown.
     */
    private void notifyResult(
            NOGCallbackListener listener,
            AppCompatActivity activity,
            LoginParameter parameter,
            NOGEnumerate status,
            String message,
            UserInfo data
    ) {
        if (null == listener) {return;}
        listener.callback(status, message, data);
        if (NOGEnumerate.NOG_SDK_QUICK_KEY_LOGIN_ERROR == status) {
            this.sdk.showLoginDialog(activity, parameter, listener);
        }
    }

    @Override
    public void onGetLoginTokenFailed(TOperatorType type, String result, String msg) {
        // A token failure is not reported to the listener; the attempt simply turns into the
        // regular login dialog.
        AvoidPwdLoginManager.getInstance().finishAuthActivities();
        this.sdk.showLoginDialog(this.activity, this.parameter,this.listener);
    }

    @Override
    public void onGetLoginTokenSuccess(TOperatorType type, String token, String accessCode) {
        // The token and access code are exchanged by sdk.quickLogin, and its result passes through
        // notifyResult so an error status also falls back to the dialog.
        AvoidPwdLoginManager.getInstance().finishAuthActivities();
        this.sdk.quickLogin(
                type,
                token,
                accessCode,
                (status, message, data) -> notifyResult(
                        this.listener, this.activity, this.parameter, status, message, data
                )
        );
    }

    @Override
    public void onOtherWayLogin() {
        AvoidPwdLoginManager.getInstance().finishAuthActivities();
        this.sdk.showLoginDialog(this.activity, this.parameter, this.listener);
    }

    @Override
    public void onViewClicked(int operatorType) {
        // operatorType is ignored here, so any click that reaches this callback is handled like
        // choosing another login way.
        AvoidPwdLoginManager.getInstance().finishAuthActivities();
        this.sdk.showLoginDialog(this.activity, this.parameter, this.listener);
    }
}
