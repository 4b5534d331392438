/*
 * Listens for the outcome of initializing the password-free login manager. When initialization
 * succeeds, it at once asks AvoidPwdLoginManager to pre-fetch the phone number. The outcome of
 * that request is only written to the log. An init failure is logged too, and nothing else
 * happens.
 */
package dralavan.nog_sdk_for.dralavan;

import com.eldafen.nog_sdk.autologin.listener.AvoidPwdLoginInitListener;
import com.eldafen.nog_sdk.autologin.listener.PreGetNumberListener;

import core.account.login.autologin.AvoidPwdLoginManager;
import alravo.nog_sdk_util.NorreDorUtils;

public class AutoLoginInitCallback implements AvoidPwdLoginInitListener {
    public AutoLoginInitCallback(LoginLogic sdk) {

    }

    @Override
    public void onInitError(String info) {
        NorreDorUtils.logError("AutoLoginManager initError:" + info);
    }

    @Override
    public void onInitSuccess() {
        // 初始化成功后预取号
        AvoidPwdLoginManager.getInstance().preGetNumber(
                new PreGetNumberListener() {
                    @Override
                    public void onPreGetNumberSuccess(String secureMobile) {
                        // The number returned by the pre-fetch is not stored by this class; it
                        // only reaches the log.
                        NorreDorUtils.logError("onPreGetNumberSuccess secureMobile:" + secureMobile);
                    }

                    @Override
                    public void onPreGetNumberError(String errorMsg) {
                        NorreDorUtils.logError("onPreGetNumberError:" + errorMsg);
                    }
                });
        NorreDorUtils.logError("AutoLoginManager initSuccess");
    }
}
