/*
 * Handles the response to a bind-phone request. A successful bind returns full user data, which is
 * saved through NORREDORManage before LoginLogic.onLogin() runs. The listener then gets the
 * bind-success code with a fixed message and a UserInfo built from the result. Both failure paths
 * send the bind-failed code with a null payload and report the pair 1015/10152, while success
 * reports 1015/10151.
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
 * 手机绑定回调
 */
public class BindPhoneCallback extends ApiCallback<UserData> {

    public final NOGCallbackListener callbackListener;
    public final LoginLogic iLogic;

    public BindPhoneCallback(LoginLogic iLogic, final NOGCallbackListener callbackListener) {
        this.iLogic = iLogic;
        this.callbackListener = callbackListener;
    }


    @Override
    public void onError(Throwable errorMsg) {
        // Network-level failure: the message is the throwable's own message after a fixed prefix,
        // so a throwable with no message shows as null after the prefix.
        if (callbackListener != null)
            callbackListener.callback(NOGEnumerate.NOG_SDK_BIND_PHONE_FAILED, "网络异常:" + errorMsg.getMessage(), null);
        NorreDorUtils.reportShowActivity("1015", "10152");
    }

    @Override
    public void onSuccess(UserData result, int code, String msg) {
        NORREDORManage.getInstance().saveUserData(result);
        this.iLogic.onLogin();
        if (callbackListener != null)
            callbackListener.callback(NOGEnumerate.NOG_SDK_BIND_PHONE_SUCCESS, "手机号绑定成功", UserInfo.userInfo(result));
        NorreDorUtils.reportShowActivity("1015", "10151");
    }

    @Override
    public void onError(int status, String noLoginStr, String msg) {
        if (callbackListener != null)
            callbackListener.callback(NOGEnumerate.NOG_SDK_BIND_PHONE_FAILED, noLoginStr, null);
        NorreDorUtils.reportShowActivity("1015", "10152");
    }
}
