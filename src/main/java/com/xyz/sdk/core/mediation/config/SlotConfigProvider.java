/*
 * Resolves the config for a slot and style, given a default config.
 */
package com.xyz.sdk.core.mediation.config;

public interface SlotConfigProvider {
    ISlotConfig resolve(String slot, String style, ISlotConfig defaultConfig);
}
