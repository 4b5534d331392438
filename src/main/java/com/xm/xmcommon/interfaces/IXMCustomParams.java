/*
 * Host-supplied user fields. XMParam reads the muid, accid and visitor flag, and builds "userinfo"
 * from sex, birthday, registration time, user type and extras.
 */
package com.xm.xmcommon.interfaces;

import java.util.Map;

/**
 * 接入方提供的用户参数
 */
public interface IXMCustomParams {

    String getMuid();

    String getSex();

    String getRegisterTime();

    String getPlatformId();

    String getMobile();

    String getUserType();

    String getBirthday();

    String getAccid();

    String getLoginToken();

    Map<String, String> getExtraUserInfoMap();

    boolean isVisitor();
}
