/*
 * Values from a history source. HistoryParamHandlerUtil saves each one only when it is missing
 * locally.
 */
package com.xm.xmcommon.interfaces;

import com.xm.xmcommon.business.shareIntall.XMShareInstallInfo;

/**
 * 历史行为参数（如旧版本/旧 SDK 留下的数据），本地不存在时用来恢复
 */
public interface IXMHistoryParams {

    String getCleanQid();

    String getInstallDate();

    String getIme();

    String getAndroidId();

    XMShareInstallInfo getShareInstallInfo();
}
