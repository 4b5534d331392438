/*
 * Turns a phone-number login response into an SDK callback and an activity report. Success saves
 * the returned user data through NORREDORManage and calls LoginLogic.onLogin(). It then passes the
 * phone-login success code, the server message and a UserInfo built from the result. The
 * server-error and throwable paths both send the phone-login error code with a null payload and
 * report 1024/10242.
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
 * 手机登录回调
 */
public class PhoneLoginCallback extends ApiCallback<UserData> {

    public final NOGCallbackListener callbackListener;
    public final LoginLogic iLogic;

    public PhoneLoginCallback(LoginLogic iLogic, final NOGCallbackListener callbackListener) {
        this.iLogic = iLogic;
        this.callbackListener = callbackListener;
    }

    @Override
    public void onError(int status, String noLoginStr, String msg) {
        if (callbackListener != null)
            callbackListener.callback(NOGEnumerate.NOG_SDK_PHONE_LONGIN_ERROR, noLoginStr, null);
        NorreDorUtils.reportShowActivity("1024", "10242");
    }

    @Override
    public void onSuccess(UserData result, int code, String msg) {
        // 保存用户数据
        NORREDORManage.getInstance().saveUserData(result);
        // Called only after saveUserData, so onLogin and the listener both run with the new user
        // already stored.
        this.iLogic.onLogin();
        if (callbackListener != null)
            callbackListener.callback(NOGEnumerate.NOG_SDK_PHONE_LONGIN_SUCCESS, msg, UserInfo.userInfo(result));
        NorreDorUtils.reportShowActivity("1024","10241");
    }

    @Override
    public void onError(Throwable errorMsg) {
        if (callbackListener != null)
            callbackListener.callback(NOGEnumerate.NOG_SDK_PHONE_LONGIN_ERROR, "手机号登录失败:" + errorMsg, null);
        NorreDorUtils.reportShowActivity("1024", "10242");
    }
}
