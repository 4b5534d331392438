/*
 * Holds one ad slot's mediation settings and its ad plans, and serves them through ISlotConfig.
 * Priced plans and unpriced plans go into two separate lists through addPlan and addUnPricePlan,
 * and there is one optional OCPA plan. The getters hand back these same list objects. Some getters
 * rewrite the stored value when it is read, so a raw field can differ from what the interface
 * reports.
 */
package com.xyz.sdk.core.mediation.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaseSlotConfig implements ISlotConfig {
    public String slot;
    public boolean isConfigOn = true;
    public String coinRange;
    public int numOfReq;
    public int interval;
    public int videoMaxNum = -1;
    public long version;
    public long overtime;
    public String useTest;

    public void setOverTime(long overtime) {
        this.overtime = overtime;
    }

    @Override
    public long overtime() {
        return overtime;
    }

    @Override
    public long version() {
        return version;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    @Override
    public int interval() {
        return interval;
    }

    public void setVideoMaxNum(int videoMaxNum) {
        this.videoMaxNum = videoMaxNum;
    }

    @Override
    public int videoMaxNum() {
        // A negative count, including the -1 default, is rewritten to Integer.MAX_VALUE and
        // stored, so the field itself changes on the first read.
        if (videoMaxNum < 0) {
            videoMaxNum = Integer.MAX_VALUE;
        }
        return videoMaxNum;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public String getUseTest() {
        return useTest;
    }


    public void setUseTest(String useTest) {
        this.useTest = useTest;
    }

    @Override
    public boolean isConfigOn() {
        return isConfigOn;
    }

    @Override
    public String getCoinRange() {
        return coinRange;
    }

    public void setCoinRange(String coinRange) {
        this.coinRange = coinRange;
    }

    public void setNumOfReq(int numOfReq) {
        this.numOfReq = numOfReq;
    }

    public void setConfigOn(boolean configOn) {
        isConfigOn = configOn;
    }

    @Override
    public int getNumOfReq() {
        // Values below 1, including the unset 0, are raised to 1 and stored, so the reported
        // request count is at least 1.
        if (numOfReq < 1) {
            numOfReq = 1;
        }
        return numOfReq;
    }

    // 按权重从高到低排序
    @Override
    public final List<AdPlan> shuffle() {
        // Collections.sort is stable and sorts the shared plans list in place. Equal weights keep
        // their insertion order, and later takePlan calls see the sorted order. For example,
        // weights 5, 9, 5 become 9, 5, 5, with the two fives in the order they were added.
        Collections.sort(plans, new PlanComparator());
        return plans;
    }
    @Override
    public final List<AdPlan> takePlan() {
        return plans;
    }

    public final List<AdPlan> plans = new ArrayList<>();
    public final List<AdPlan> unPricePlans = new ArrayList<>();

    public class PlanComparator implements Comparator<AdPlan> {
        @Override
        public int compare(AdPlan lhs, AdPlan rhs) {
            int lhsWeight = lhs.weight;
            int rhsWeight = rhs.weight;
            if (rhsWeight > lhsWeight) {
                return 1;
            } else if (rhsWeight < lhsWeight) {
                return -1;
            } else {
                return 0;
            }
        }
    }
    public void addPlan(AdPlan adPlan) {
        plans.add(adPlan);
    }

    public void addUnPricePlan(AdPlan adPlan) {
        unPricePlans.add(adPlan);
    }

    public AdPlan oCPAPlan;

    public void setOCPAPlan(AdPlan adPlan) {
        this.oCPAPlan = adPlan;
    }

    @Override public AdPlan takeOCPAPlan() {
        return oCPAPlan;
    }

    @Override
    public List<AdPlan> takeUPPlan() {
        return unPricePlans;
    }
}
