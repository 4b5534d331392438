/*
 * Adapts the host's ICustomParams to the SDK's IFullCustomParams by forwarding each call
 * unchanged. The exception is oaid, which falls back to the SDK's own device utilities when the
 * host returns nothing. Every method dereferences customParams, so a wrapper built around a null
 * host object throws NullPointerException on first use. softName and softType are not in
 * IFullCustomParams and are not exposed here.
 */
package com.xyz.sdk.core;

import android.content.Context;
import android.text.TextUtils;

import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.utils.IDeviceUtils;

/**
 * 包装 {@link ICustomParams}，oaid为空时由sdk内部获取
 */
public class CustomParamsWrapper implements IFullCustomParams {
    public ICustomParams customParams;
    /**
     * Used only in the oaid fallback, as the argument to IDeviceUtils.oaid.
     */
    public Context context;
    public CustomParamsWrapper(Context context, ICustomParams customParams) {
        this.customParams = customParams;
        this.context = context;
    }

    @Override
    public String aaid() { return customParams.aaid(); }

    @Override
    public String accId() {
        return customParams.accId();
    }

    @Override
    public String appQid() {
        return customParams.appQid();
    }

    @Override
    public String appSmallVer() {
        return customParams.appSmallVer();
    }

    @Override
    public String appSmallVerInt() {
        return customParams.appSmallVerInt();
    }

    @Override
    public String appTypeId() {
        return customParams.appTypeId();
    }

    @Override
    public long cacheTimeForSafeExposure(String s) {
        return customParams.cacheTimeForSafeExposure(s);
    }

    @Override
    public boolean canUseMacAddress() {
        return customParams.canUseMacAddress();
    }

    @Override
    public String cleanAppQid() {
        return customParams.cleanAppQid();
    }

    @Override
    public String getMTGAppKey() {
        return customParams.getMTGAppKey();
    }

    @Override
    public String getSMBAppKey() {
        return customParams.getSMBAppKey();
    }

    @Override
    public String isTourist() {
        return customParams.isTourist();
    }

    @Override
    public boolean isUseCacheFirst(String s, String s1) {
        return customParams.isUseCacheFirst(s, s1);
    }

    @Override
    public float lat() {
        return customParams.lat();
    }

    @Override
    public long lbsTime() {
        return customParams.lbsTime();
    }

    @Override
    public float lng() {
        return customParams.lng();
    }

    @Override
    public boolean lowGps() {
        return customParams.lowGps();
    }

    @Override
    public String muid() {
        return customParams.muid();
    }

    @Override
    public boolean useClientLocation() {
        // ComponentRegistrar reads this to decide whether to register CustomLocationProvider.
        return customParams.useClientLocation();
    }

    @Override
    public String userflag() {
        return customParams.userflag();
    }

    @Override
    public String userinfo() {
        return customParams.userinfo();
    }

    @Override
    public String oaid() {
        String oaid = customParams.oaid();
        // Example: a host oaid of null or "" makes TextUtils.isEmpty true, so
        // CM.use(IDeviceUtils.class).oaid(context) is returned. A host oaid of "abc" is returned
        // without touching IDeviceUtils. The fallback needs IDeviceUtils registered in CM at call
        // time.
        return TextUtils.isEmpty(oaid) ? CM.use(IDeviceUtils.class).oaid(context) : oaid;
    }
}
