/*
 * Returns the config for a slot and never returns null. A cached config is reused while its
 * version equals PollingExtCache's timestamp. Otherwise SlotConfigLoader rebuilds it. If loading
 * yields null, MaterialManager's default provider is asked, and a DisabledSlotConfig is used when
 * that provider is missing or also returns null.
 */
package com.xyz.sdk.core.mediation.config;

import com.xyz.sdk.e.mediation.api.IDefaultSlotConfigProvider;
import com.xyz.sdk.e.mediation.impl.MaterialManager;

/**
 * 广告配置类 描述：广告配置解析
 */
public class SlotConfigResolver implements SlotConfigProvider {
    @Override
    public ISlotConfig resolve(String appId, String slotId, ISlotConfig originalConfig) {
        ISlotConfig config;
        if (originalConfig != null) {
            // 配置版本未变时沿用原配置
            long timestamp = PollingExtCache.getInstance().getTimestamp();
            if (timestamp == originalConfig.version()) {
                return originalConfig;
            }
            config = SlotConfigLoader.loadConfig(appId, slotId);
        } else {
            // 解析轮询得到的配置信息
            config = SlotConfigLoader.loadConfig(appId, slotId);
        }
        // A null load covers an unknown slot key, a missing cache and a parse error alike.
        if (config == null) {
            IDefaultSlotConfigProvider defaultSlotConfigProvider = MaterialManager.getInstance().getSlotConfigProvider();
            if (defaultSlotConfigProvider == null) {
                config = new DisabledSlotConfig();
            } else {
                config = defaultSlotConfigProvider.provide(appId, slotId);
                if (config == null) {
                    config = new DisabledSlotConfig();
                }
            }
        }
        return config;
    }
}
