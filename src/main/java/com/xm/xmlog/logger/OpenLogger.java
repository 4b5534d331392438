package com.xm.xmlog.logger;

import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmlog.constant.LogApiConstant;
import com.xm.xmlog.util.XMAppLogUtil;

import java.util.Map;

/**
 * 打开日志：每次进入前台上报一次，不缓存
 */
public class OpenLogger {

    /**
     * 唤醒方式，随打开日志上报
     */
    public static String wakeFrom;

    /**
     * @param openWay  打开方式
     * @param isReturn 是否为回到前台（false 为冷启动）
     */
    public static void uploadOpenLog(String openWay, boolean isReturn) {
        if (!XMGlobal.isSdkInit()) {
            return;
        }
        Map<String, String> params = XMParam.getAppCommonParamMap();
        XMParam.putIfNotNull(params, "openway", openWay);
        XMParam.putIfNotNull(params, "wakeway", wakeFrom);
        params.put("isreturn", isReturn ? "1" : "0");
        XMAppLogUtil.postLog(LogApiConstant.getOpenUrl(), params, null);
    }
}
