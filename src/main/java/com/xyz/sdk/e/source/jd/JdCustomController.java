/*
 * Custom controller handed to JadYunSdk. The location and IP methods return the superclass results
 * unchanged, while getDevImei and getOaid return device values read through the IDeviceUtils
 * component using the core context.
 */
package com.xyz.sdk.e.source.jd;

import androidx.annotation.Nullable;

import com.jd.ad.sdk.JadLocation;
import com.jd.ad.sdk.widget.JadCustomController;
import com.xyz.sdk.core.CoreShadow;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.utils.IDeviceUtils;

public class JdCustomController extends JadCustomController {

    /**
     * Resolved once, when the controller is constructed.
     */
    public IDeviceUtils deviceUtils = CM.use(IDeviceUtils.class);

    @Override
    public boolean isCanUseLocation() {
        return super.isCanUseLocation();
    }

    @Nullable
    @Override
    public JadLocation getJadLocation() {
        return super.getJadLocation();
    }

    @Override
    public String getIp() {
        return super.getIp();
    }

    @Override
    public boolean isCanUseIP() {
        return super.isCanUseIP();
    }

    public String getDevImei() {
        return deviceUtils.imei(CoreShadow.getInstance().getContext());
    }

    public String getOaid() {
        return deviceUtils.oaid(CoreShadow.getInstance().getContext());
    }
}
