package dralavan.nog_sdk_for.dralavan;

import com.eldafen.nog_sdk.autologin.listener.AvoidPwdLoginInitListener;
import com.eldafen.nog_sdk.autologin.listener.PreGetNumberListener;

import sdk.core.login.autologin.AutoLoginManager;
import sdk.report.Reporter;

public class AutoLoginInitCallback implements AvoidPwdLoginInitListener {
    public AutoLoginInitCallback(LoginLogic sdk) {

    }

    @Override
    public void onInitError(String info) {
        // An init failure is only logged, so no number pre-fetch is attempted.
        Reporter.log("AutoLoginManager initError:" + info);
    }

    @Override
    public void onInitSuccess() {
        // 初始化成功后预取号
        AutoLoginManager.getInstance().preGetNumber(
                new PreGetNumberListener() {
                    @Override
                    public void onPreGetNumberSuccess(String secureMobile) {
                        Reporter.log("onPreGetNumberSuccess secureMobile:" + secureMobile);
                    }

                    @Override
                    public void onPreGetNumberError(String errorMsg) {
                        Reporter.log("onPreGetNumberError:" + errorMsg);
                    }
                });
        Reporter.log("AutoLoginManager initSuccess");
    }
}
