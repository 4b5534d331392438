/*
 * Turns a visitor login response into an SDK callback and an activity report. Success saves the
 * returned user data through NORREDORManage and runs LoginLogic.onLogin(). It then hands the
 * listener the visitor-login success code, the server message and a UserInfo built from the
 * result, and reports 1007/10072. Both error paths send the visitor-login error code with a null
 * payload and report 1007/10071.
 */
package dralavan.nog_sdk_for.dralavan;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.bean.gameuse.UserInfo;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.util.NORREDORManage;

import dralavan.nog_sdk_for.dralavan.nog_sdk_char.UserData;
import sdk.core.internal.net.callback.ApiCallback;
import alravo.nog_sdk_util.NorreDorUtils;

/**
 * 游客登录回调
 */
public class VisitorLoginCallback extends ApiCallback<UserData> {

    public final NOGCallbackListener callbackListener;
    public final LoginLogic iLogic;

    public VisitorLoginCallback(LoginLogic iLogic, final NOGCallbackListener callbackListener) {
        this.iLogic = iLogic;
        this.callbackListener = callbackListener;
    }

    @Override
    public void onError(Throwable errorMsg) {
        // String concatenation uses the throwable's toString, so the message carries the
        // throwable's class name as well as its detail.
        if (callbackListener != null)
            callbackListener.callback(NOGEnumerate.NOG_SDK_VISITOR_LOGIN_ERROR, "游客登录失败:" + errorMsg, null);
        NorreDorUtils.reportShowActivity("1007", "10071");
    }

    @Override
    public void onSuccess(UserData result, int code, String msg) {
        // 保存用户数据
        NORREDORManage.getInstance().saveUserData(result);
        this.iLogic.onLogin();
        if (callbackListener != null)
            callbackListener.callback(NOGEnumerate.NOG_SDK_VISITOR_LOGIN_SUCCESS, msg, UserInfo.userInfo(result));
        NorreDorUtils.reportShowActivity("1007", "10072");
    }

    @Override
    public void onError(int status, String noLoginStr, String msg) {
        if (callbackListener != null)
            callbackListener.callback(NOGEnumerate.NOG_SDK_VISITOR_LOGIN_ERROR, noLoginStr, null);
        NorreDorUtils.reportShowActivity("1007", "10071");
    }
}
