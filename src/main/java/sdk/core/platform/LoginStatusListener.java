/*
 * Handles the response of a login request. A success saves the returned user data, notifies the
 * platform and shows NowLoginDialog, whose result is routed into handleLoginEvent. Either failure
 * path clears the saved user data, logs out of the anti-addiction manager, and starts the login
 * flow again with the same activity, parameter and listener. Each path reports its own code
 * through NorreDorUtils.
 */
package sdk.core.platform;

import androidx.appcompat.app.AppCompatActivity;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.bean.gameuse.LoginParameter;
import com.eldafen.nog_sdk.bean.gameuse.UserInfo;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.util.NORREDORManage;
import com.xm.xmantiaddiction.XMAntiAddictionManager;

import dralavan.nog_sdk_for.dralavan.nog_sdk_char.UserData;
import norredor.core.internal.dialog.BaseDialogFragment;
import sdk.internal.ui.dialog.NowLoginDialog;
import alravo.internal.impl.NumberOneGameSDKImpl;
import sdk.core.internal.net.callback.ApiCallback;
import alravo.nog_sdk_util.NorreDorUtils;

public class LoginStatusListener extends ApiCallback<UserData> {
    private final LoginParameter parameter;
    private final NOGCallbackListener listener;
    private final AppCompatActivity activity;
    private final NumberOneGameSDKImpl snav;

    public LoginStatusListener(NumberOneGameSDKImpl platform, AppCompatActivity activity, LoginParameter parameter, NOGCallbackListener listener) {
        this.activity = activity;
        this.parameter = parameter;
        this.listener = listener;
        this.snav = platform;
    }

    /**
     * Uses the same reset-and-retry sequence as the coded onError below; only the reported code
     * differs.
     */
    @Override
    public void onError(Throwable e) {
        NORREDORManage.getInstance().removeUserData();
        XMAntiAddictionManager.getInstance().onLogout();
        snav.startLogin(activity, parameter, listener);
        NorreDorUtils.reportShowActivity("1002", "10023");
    }

    /**
     * Saves the user before calling snav.onLogin. The dialog callback captures info, so a later
     * success event carries this same user.
     */
    public void completeLogin(UserData info) {
        NORREDORManage.getInstance().saveUserData(info);
        snav.onLogin();
        BaseDialogFragment loginDialog = new NowLoginDialog();
        loginDialog.addLsCallbackListener((status, data) -> handleLoginEvent(activity, parameter, listener, info, status, data));
        loginDialog.showDialog(activity.getSupportFragmentManager(), "NowLoginDialog");
        NorreDorUtils.reportShowActivity("1002", "10022");
    }

    @Override
    public void onSuccess(UserData data, int code, String msg) {
        // A response of another type throws ClassCastException before this runs.
        completeLogin(data);
    }

    @Override
    public void onError(int code, String errorMsg, String data) {
        NORREDORManage.getInstance().removeUserData();
        XMAntiAddictionManager.getInstance().onLogout();
        snav.startLogin(activity, parameter, listener);
        NorreDorUtils.reportShowActivity("1002", "10021");
    }

    private void handleLoginEvent(AppCompatActivity activity, LoginParameter parameter, NOGCallbackListener listener, UserData info, NOGEnumerate status, Object data) {
        // Switching account repeats the reset used on failure: the stored user is dropped, the
        // anti-addiction manager logs out, and login restarts.
        if (status == NOGEnumerate.LOGGIN_IN_SWITCH_ACCOUNT) {
            //切换账号
            NORREDORManage.getInstance().removeUserData();
            XMAntiAddictionManager.getInstance().onLogout();
            snav.startLogin(activity, parameter, listener);
        } else {
            //登陆成功
            if (listener != null && NOGEnumerate.NOG_SDK_LOGGIN_IN_SUCCESS == status) {
                // The listener receives the result of UserInfo.userInfo(info), not the raw
                // UserData.
                listener.callback(status, "自动登陆成功", UserInfo.userInfo(info));
            }
        }
    }
}
