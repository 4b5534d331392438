/*
 * Builds a slot config from single plan entries, sending each to the priced or the unpriced list
 * by the sign of its weight, and provides a shared disabled instance as NONE.
 */
package com.xyz.sdk.core.mediation.config;

public class CustomSlotConfig extends BaseSlotConfig {

    public void addUnPriceSlot(String platform, String platformId, String platformSlotId, String slotAppId,
                        String slotTag, int coin, int weight) {
        addUnPricePlan(AdPlan.create(platform, platformId, platformSlotId, slotAppId, slotTag, coin, weight));
    }

    public void add(String platform, String platformId, String platformSlotId, String slotAppId,
                        String slotTag, int coin, int weight) {
        // Each add overwrites the timeout, so the last entry added decides it: 2000 ms when its
        // platformId is "reward_video", else 1000 ms.
        setOverTime("reward_video".equals(platformId) ? 2000L : 1000L);
        // 权重为负数的是非竞价广告
        if (weight < 0) {
            addUnPriceSlot(platform, platformId, platformSlotId, slotAppId, slotTag, coin, weight);
        } else {
            addPlan(AdPlan.create(platform, platformId, platformSlotId, slotAppId, slotTag, coin, weight));
        }
    }

    @Override public void setNumOfReq(int numOfReq) {
        super.setNumOfReq(numOfReq);
    }

    @Override public void setOverTime(long overtime) {
        super.setOverTime(overtime);
    }

    public static final CustomSlotConfig NONE = new DisabledSlotConfig();
}
