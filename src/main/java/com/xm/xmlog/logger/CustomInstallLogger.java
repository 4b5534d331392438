package com.xm.xmlog.logger;

import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmlog.bean.XMCustomInstallParamBean;
import com.xm.xmlog.constant.LogApiConstant;
import com.xm.xmlog.util.XMAppLogUtil;

import java.util.Map;

/**
 * 自定义安装日志
 */
public class CustomInstallLogger {

    public static void uploadInstallLog(XMCustomInstallParamBean bean) {
        if (!XMGlobal.isSdkInit() || bean == null) {
            return;
        }
        Map<String, String> params = XMParam.getAppCommonParamMap();
        XMParam.putIfNotNull(params, "isreturn", bean.getIsreturn());
        XMAppLogUtil.postLog(LogApiConstant.getInstallUrl(), params, null);
    }
}
