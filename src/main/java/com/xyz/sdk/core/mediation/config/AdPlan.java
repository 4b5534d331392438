/*
 * Describes one candidate ad source for a slot: the platform, its app and tag ids, a scheduling
 * weight, a floor price, a level flag, a group and how many ads to ask for. The constructor sets
 * only platform, slot and ad type. init then fills the ids and counts, and defaults the level flag
 * and group. create chains the two steps, and computeKey gives a key that depends only on
 * platform, slot and ad type.
 */
package com.xyz.sdk.core.mediation.config;

import com.xyz.sdk.e.utils.PlatformUtils;

/**
 * 配置类 描述：调度层的广告计划（优化计划）
 */
public class AdPlan {
    /**
     *  广告平台名称，例如 GDT
     */
    public String platform;

    /**
     *  广告平台的SDK版本（平台代码）
     */
    public String platformCode;

    /**
     *  广告平台的 APPID
     */
    public String appId;

    /**
     *  广告位 id
     */
    public String tagId;

    /**
     *  广告调度权重
     */
    public int weight;

    /**
     *  广告调度底价
     */
    public int lowPrice;

    /**
     *  广告位 level 标记
     */
    public int levelFlag;

    /**
     *  广告分组
     */
    public String group;

    public String extra;

    public boolean enabled;

    /**
     *  广告类型
     */
    public String adType;

    /**
     *  广告位名称
     */
    public String slot;

    /**
     *  该平台一次可以请求的广告数量
     */
    public int count;

    /**
     *  聚合流量设备标识
     */
    public String did;
    /**
     *  广告位配置的 pid
     */
    public String placementId;

    public AdPlan(String platform, String slot, String type) {
        this.platform = platform;
        this.slot = slot;
        this.adType = type;
    }

    /**
     * Overwrites platform with plt. It sets levelFlag to 4, the same flag SlotConfigLoader gives
     * level 3, and sets group to "def". platformCode is looked up from plt.
     */
    public void init(String appId, String tagId, int count, int weight, String plt) {
        this.appId = appId;
        this.tagId = tagId;
        this.count = count;
        this.weight = weight;
        this.platform = plt;
        this.levelFlag = 4;
        this.group = "def";
        this.platformCode = PlatformUtils.getSdkVersion(plt);
    }

    /**
     * Ids, weight and price do not enter the key, so plans that differ only in those fields share
     * the same inputs.
     */
    public int computeKey() {
        return PlatformUtils.hashKey(platform, slot, adType);
    }

    /**
     * Passes platform twice, so init's plt always equals the constructor's platform here.
     */
    public static AdPlan create(String platform, String slot, String adType, String appId, String tagId, int count, int weight) {
        AdPlan plan = new AdPlan(platform, slot, adType);
        plan.init(appId, tagId, count, weight, platform);
        return plan;
    }
}
