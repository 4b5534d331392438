/*
 * Implements ILocationProvider by passing through the coordinates and fix time supplied by
 * IFullCustomParams. It ignores context and fromAd, and builds a new, non-null Location on every
 * call.
 */
package com.xyz.sdk.location.components.biz.params;

import android.content.Context;

import com.xyz.sdk.core.IFullCustomParams;
import com.xyz.sdk.e.common.ILocationProvider;
import com.xyz.sdk.e.common.Location;

/**
 * 自定义位置信息
 */
public class CustomLocationProvider implements ILocationProvider {

    private IFullCustomParams customParams;

    public CustomLocationProvider(IFullCustomParams customParams) {
        this.customParams = customParams;
    }

    @Override
    public long lbsTime() {
        return customParams.lbsTime();
    }

    @Override
    public Location location(Context context, boolean fromAd) {
        return new Location(customParams.lat(), customParams.lng());
    }
}
