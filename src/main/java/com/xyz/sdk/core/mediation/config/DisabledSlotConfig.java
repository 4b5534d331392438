/*
 * Slot config that always reports itself off, with version and interval fixed at 0.
 */
package com.xyz.sdk.core.mediation.config;

public class DisabledSlotConfig extends CustomSlotConfig {

    @Override public boolean isConfigOn() {
        return false;
    }

    @Override public long version() {
        return 0;
    }

    @Override public int interval() {
        return 0;
    }
}
