/*
 * Maps the anti-addiction real-name authentication result onto SDK verification callbacks and
 * activity reports. A null message or a parsed status of -1 means failure. Status 1 is reported as
 * under age. Status 2 is split by the message's own status field: "2" means in progress, and any
 * other value means success. Every parsed status other than -1 is saved through NORREDORManage and
 * clears the verifying flag on the LoginLogic, including values for which the branches send no
 * callback.
 */
package dralavan.nog_sdk_for.dralavan;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.util.NORREDORManage;
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;
import com.xm.xmantiaddiction.interfaces.IRealNameAuthenticationCallback;

import dralavan.nog_sdk_for.dralavan.nog_sdk_char.UserData;
import alravo.nog_sdk_util.NorreDorUtils;

/**
 * 实名认证回调
 */
public class RealNameCallback implements IRealNameAuthenticationCallback {
    public final NOGCallbackListener callbackListener;
    public final LoginLogic iLogic;

    public RealNameCallback(LoginLogic iLogic, final NOGCallbackListener callbackListener) {
        this.iLogic = iLogic;
        this.callbackListener = callbackListener;
    }

    @Override
    public void onError() {
        callbackListener.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_FAILED, "网络异常", null);
        NorreDorUtils.reportShowActivity("1011", "10113");
    }

    @Override
    public void onSuccess(AntiAddictionMsg data) {
        // Returns early, so a null result neither saves a status nor clears the verifying flag.
        if (data == null) {
            callbackListener.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_FAILED, "认证失败", null);
            NorreDorUtils.reportShowActivity("1011", "10113");
            return;
        }
        int verifyStatus = UserData.parseVerifyStatus(data);
        if (verifyStatus == -1) {
            callbackListener.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_FAILED, "认证失败", null);
            NorreDorUtils.reportShowActivity("1011", "10113");
        } else {
            // Example: a parsed 1 gives the under-age callback and report 10111. A parsed 2 gives
            // 10114 when the data status is "2", and 10112 for any other data status.
            if (verifyStatus == 1) {
                if (callbackListener != null)
                    callbackListener.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_NONAGE, "防沉迷认证失败-未成年", data);
                NorreDorUtils.reportShowActivity("1011", "10111");
            } else if (verifyStatus == 2) {
                if ("2".equals(data.getStatus())) {
                    callbackListener.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_VERIFYING, "实名认证中", data);
                    NorreDorUtils.reportShowActivity("1011", "10114");
                } else {
                    callbackListener.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_SUCCESS, "实名认证成功", data);
                    NorreDorUtils.reportShowActivity("1011", "10112");
                }
            }
            NORREDORManage.getInstance().saveVerifyStatus(verifyStatus);
            LoginLogic.setVerifying(iLogic, false);
        }
    }
}
