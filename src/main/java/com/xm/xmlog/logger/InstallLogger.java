package com.xm.xmlog.logger;

import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.http.XMRequestCallback;
import com.xm.xmlog.constant.LogApiConstant;
import com.xm.xmlog.manager.LogSpManager;
import com.xm.xmlog.util.XMAppLogUtil;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 安装日志：每次安装上报一次，服务器接受（status "0"）后记下不再上报；授予读取手机状态权限后
 * 再上报一次，带上此时才能取到的设备号。
 */
public class InstallLogger {

    public static final String KEY_INSTALL_UPLOADED = "key_install_log_uploaded";
    public static final String KEY_INSTALL_PHONE_UPLOADED = "key_install_log_phone_uploaded";

    public static final Set<String> sUploadingKeys = new HashSet<>();

    public static synchronized void uploadInstallLogIfNeed(boolean afterPhonePermission) {
        if (!XMGlobal.isSdkInit()) {
            return;
        }
        final String key = afterPhonePermission ? KEY_INSTALL_PHONE_UPLOADED : KEY_INSTALL_UPLOADED;
        if (sUploadingKeys.contains(key) || LogSpManager.getInstance().getBoolean(key, false)) {
            return;
        }
        sUploadingKeys.add(key);
        Map<String, String> params = XMParam.getAppCommonParamMap();
        // An install restored from history params is a returning user.
        params.put("isreturn", XMGlobal.isFirstOpen() ? "0" : "1");
        XMAppLogUtil.postLog(LogApiConstant.getInstallUrl(), params, new XMRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogSpManager.getInstance().putBoolean(key, true);
                XMGlobal.recordAppLastInstallTime();
                done(key);
            }

            @Override
            public void onFailure(String message) {
                done(key);
            }
        });
    }

    public static synchronized void done(String key) {
        sUploadingKeys.remove(key);
    }
}
