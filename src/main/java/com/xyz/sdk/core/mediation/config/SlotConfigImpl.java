package com.xyz.sdk.core.mediation.config;

/**
 * 广告配置类 描述：广告配置
 */
public class SlotConfigImpl extends BaseSlotConfig {

}
