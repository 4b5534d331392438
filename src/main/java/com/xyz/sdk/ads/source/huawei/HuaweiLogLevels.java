/*
 * Log priority constants; HuaweiSdkInitializer passes LOG_LEVEL_INFO to initLog.
 */
package com.xyz.sdk.ads.source.huawei;

public interface HuaweiLogLevels {

    int LOG_LEVEL_INFO = 4;
    int LOG_LEVEL_WARN = 5;
    int LOG_LEVEL_ASSERT = 7;
}
