package com.xyz.sdk.core.mediation.config;

import com.xyz.sdk.e.mediation.impl.MaterialManager;

public class ConfigHelper {

    /**
     * Delegates to the slot config provider held by MaterialManager.
     */
    public static ISlotConfig get(String slot, String style, ISlotConfig defaultConfig) {
        return MaterialManager.getInstance().getSlotConfigProvider().resolve(slot, style, defaultConfig);
    }


}
