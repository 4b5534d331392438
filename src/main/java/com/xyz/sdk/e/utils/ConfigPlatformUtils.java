/*
 * Checks an ad plan's platform string against a fixed set of eleven names; a null platform matches
 * none of them, so the result is false.
 */
package com.xyz.sdk.e.utils;

import com.xyz.sdk.core.mediation.config.AdPlan;

public class ConfigPlatformUtils {
    /**
     * 返回平台是否支持
     *
     * @return true: 支持 false: 不支持
     */
    public static boolean isSupportedPlatform(final AdPlan adPlan) {
        // The plan itself must not be null.
        String platform = adPlan.platform;
        return "hezan".equals(platform) || "toutiaosdk".equals(platform) || "gdtsdk".equals(platform) || "baidusdk".equals(platform) || "ykysdk".equals(platform)
                || "mtgsdk".equals(platform) || "juhesdk".equals(platform) || "jingdongsdk".equals(platform) || "umengsdk".equals(platform) || "beizisdk".equals(platform)
                || "kuaishousdk".equals(platform);
    }
}
