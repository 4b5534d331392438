// Stand-in for the Hezan SDK's full-screen video ad implementation (see com.hezan.sdk.XMAdManager).
package com.hezan.sdk.impl;

import com.hezan.sdk.XMFullVideoAd;
import com.hezan.sdk.core.AbsAdvEntity;

public class XMFullVideoAdImpl extends XMFullVideoAd {
    public XMFullVideoAdImpl(AbsAdvEntity entity) {
        super(entity);
    }

    public AbsAdvEntity getAbsAdvEntity() {
        return entity;
    }
}
