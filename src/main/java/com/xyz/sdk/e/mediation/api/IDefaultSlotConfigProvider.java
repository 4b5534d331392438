package com.xyz.sdk.e.mediation.api;

import com.xyz.sdk.core.mediation.config.ISlotConfig;

/**
 * The app's built-in slot config for a scene (pgtype), used when the server sent none.
 */
public interface IDefaultSlotConfigProvider {

    ISlotConfig provide(String scene, String slotType);
}
