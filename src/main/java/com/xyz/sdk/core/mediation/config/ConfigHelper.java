package com.xyz.sdk.core.mediation.config;

import com.xyz.sdk.e.mediation.impl.MaterialManager;

public class ConfigHelper {

    /**
     * Delegates to the slot config resolver held by MaterialManager.
     */
    public static ISlotConfig get(String slot, String style, ISlotConfig defaultConfig) {
        return MaterialManager.getInstance().getConfig().resolve(slot, style, defaultConfig);
    }


}
