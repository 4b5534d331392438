/*
 * Answers the SDK's questions about device identity, location and caching policy for this client.
 * Identifiers such as OAID, MUID, AAID, app QID and the version strings are read from XMParam on
 * each call. The account id comes from SDKConfig.ACCID, and the rest are fixed constants. Location
 * is reported as zero coordinates and zero time, with client location turned off.
 */
package com.fenvenex.shadow.branch.params;

import com.syrador.flowertown.sdk.SDKConfig;
import com.xm.xmcommon.XMParam;
import com.xyz.sdk.core.ICustomParams;

public class ClientCustomParams implements ICustomParams {
    @Override
    public boolean canUseMacAddress() {
        return true;
    }

    @Override
    public boolean lowGps() {
        return false;
    }

    @Override
    public String accId() {
        return SDKConfig.ACCID;
    }

    /**
     * Zero lng, lat and lbsTime together with useClientLocation false mean this side supplies no
     * real position.
     */
    @Override
    public float lng() {
        return 0;
    }

    @Override
    public float lat() {
        return 0;
    }

    @Override
    public long lbsTime() {
        return 0;
    }

    @Override
    public String appQid() {
        return XMParam.getAppQid();
    }

    /**
     * Returns the same 10 for every scene and does not use the scene argument.
     */
    @Override
    public long cacheTimeForSafeExposure(String scene) {
        return 10;
    }

    @Override
    public String oaid() {
        return XMParam.getOAID();
    }

    @Override
    public String muid() {
        return XMParam.getMuid();
    }

    @Override
    public boolean useClientLocation() {
        return false;
    }

    @Override
    public String appTypeId() {
        return XMParam.getAppTypeId();
    }

    @Override
    public String aaid() {
        return XMParam.getAAID();
    }

    @Override
    public String isTourist() {
        return XMParam.getIstourist();
    }

    @Override
    public String userflag() {
        return null;
    }

    @Override
    public String appSmallVer() {
        return XMParam.getAppSmallVer();
    }

    @Override
    public String appSmallVerInt() {
        return XMParam.getAppSmallVerInt();
    }

    @Override
    public String userinfo() {
        return null;
    }

    @Override
    public String softName() {
        return null;
    }

    @Override
    public String cleanAppQid() {
        return XMParam.getCleanAppQid();
    }

    @Override
    public String softType() {
        return null;
    }

    @Override
    public String getSMBAppKey() {
        return null;
    }

    @Override
    public String getMTGAppKey() {
        return null;
    }

    /**
     * Cache-first is off for every pNum and sceneId pair.
     */
    @Override
    public boolean isUseCacheFirst(String pNum, String sceneId) {
        return false;
    }

}
