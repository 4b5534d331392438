/*
 * Fallback params that supply nothing. With them, XMParam omits accid, muid and userinfo from its
 * map. The visitor flag is false.
 */
package com.xm.xmcommon.interfaces.impl;

import com.xm.xmcommon.interfaces.IXMCustomParams;

import java.util.Map;

/**
 * Used when the host supplies no custom params: every field is null and the user is no visitor.
 */
public class DefaultCustomParams implements IXMCustomParams {

    @Override
    public String getMuid() {
        return null;
    }

    @Override
    public String getSex() {
        return null;
    }

    @Override
    public String getRegisterTime() {
        return null;
    }

    @Override
    public String getPlatformId() {
        return null;
    }

    @Override
    public String getMobile() {
        return null;
    }

    @Override
    public String getUserType() {
        return null;
    }

    @Override
    public String getBirthday() {
        return null;
    }

    @Override
    public String getAccid() {
        return null;
    }

    @Override
    public String getLoginToken() {
        return null;
    }

    @Override
    public Map<String, String> getExtraUserInfoMap() {
        // A null extra map is skipped by XMParam.getUserInfo, so no extra keys are added.
        return null;
    }

    @Override
    public boolean isVisitor() {
        // False makes XMParam report istourist as "0".
        return false;
    }
}
