/*
 * Builds a default ad slot configuration per scene: only "rewardvideonormal" gets entries, three
 * SDK sources for reward video, while every other scene, including a null one, gets
 * CustomSlotConfig.NONE. slotKey is ignored.
 */
package com.fenvenex.shadow.branch.configs;

import com.xyz.sdk.e.mediation.api.IDefaultSlotConfigProvider;
import com.xyz.sdk.core.mediation.config.CustomSlotConfig;

public class ClientDefaultConfigProvider implements IDefaultSlotConfigProvider {

    @Override
    public CustomSlotConfig provide(String scene, String slotKey) {
        // Putting the literal first in equals keeps a null scene from throwing.
        if ("rewardvideonormal".equals(scene)) {
            CustomSlotConfig customSlotConfig = new CustomSlotConfig();
            customSlotConfig.add("toutiaosdk", "reward_video", "reward_video2", "TOUTIAO_APP_ID", "TOUTIAO_SLOT_ID", 1, 10000);
            customSlotConfig.add("gdtsdk", "reward_video", "reward_video", "GDT_APP_ID", "GDT_SLOT_ID", 1, 10000);
            customSlotConfig.add("kuaishousdk", "reward_video", "reward_video", "KUAISHOU_APP_ID", "KUAISHOU_SLOT_ID", 1, 10000);
            return customSlotConfig;
        }
        return CustomSlotConfig.NONE;
    }
}
