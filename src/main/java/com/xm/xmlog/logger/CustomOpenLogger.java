package com.xm.xmlog.logger;

import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmlog.bean.XMCustomOpenParamBean;
import com.xm.xmlog.constant.LogApiConstant;
import com.xm.xmlog.util.XMAppLogUtil;

import java.util.Map;

/**
 * 自定义打开日志：字段由接入方给出
 */
public class CustomOpenLogger {

    public static void uploadOpenLog(XMCustomOpenParamBean bean) {
        if (!XMGlobal.isSdkInit() || bean == null) {
            return;
        }
        Map<String, String> params = XMParam.getAppCommonParamMap();
        XMParam.putIfNotNull(params, "openway", bean.getOpenway());
        XMParam.putIfNotNull(params, "wakeway", bean.getWakeway());
        XMParam.putIfNotNull(params, "isreturn", bean.getIsreturn());
        XMAppLogUtil.postLog(LogApiConstant.getOpenUrl(), params, null);
    }
}
