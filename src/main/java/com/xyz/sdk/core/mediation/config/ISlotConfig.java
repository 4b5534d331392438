/*
 * Read-only view of one slot's mediation settings and plan lists, as used by the splash loading
 * code.
 */
package com.xyz.sdk.core.mediation.config;

import java.util.List;

public interface ISlotConfig {
    int interval();

    String getCoinRange();

    int getNumOfReq();
    int videoMaxNum();

    long version();

    long overtime();

    boolean isConfigOn();

    AdPlan takeOCPAPlan();

    List<AdPlan> shuffle();

    List<AdPlan> takePlan();

    List<AdPlan> takeUPPlan();

    String getUseTest();
}
