// Stand-in for the Hezan SDK's reward video ad implementation (see com.hezan.sdk.XMAdManager).
package com.hezan.sdk.impl;

import com.hezan.sdk.XMRewardVideoAd;
import com.hezan.sdk.core.AbsAdvEntity;

public class XMRewardVideoAdImpl extends XMRewardVideoAd {
    public XMRewardVideoAdImpl(AbsAdvEntity entity) {
        super(entity);
    }

    public AbsAdvEntity getAdvEntity() {
        return entity;
    }
}
