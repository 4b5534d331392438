/*
 * Copies a WeChat user profile into a public-field object: location, open and union ids, sex,
 * nickname, avatar URL and privilege.
 */
package com.eldafen.nog_sdk.bean.gameuse;

import dralavan.nog_sdk_for.dralavan.nog_sdk_char.WxUserInfo;

public class WXOpenInfo {
    public String country;
    public String unionid;
    public String province;
    public String city;
    public String openid;
    public int sex;
    public String nickname;
    public String headimgurl;
    public String privilege;

    /**
     * A null profile yields an object with null strings and sex 0 rather than null.
     */
    public static WXOpenInfo openInfo(WxUserInfo data) {
        if (data == null) return new WXOpenInfo();
        WXOpenInfo info = new WXOpenInfo();
        info.country = data.country;
        info.unionid = data.unionid;
        info.province = data.province;
        info.city = data.city;
        info.openid = data.openid;
        info.sex = data.sex;
        info.nickname = data.nickname;
        info.headimgurl = data.headimgurl;
        info.privilege = data.privilege;
        return info;
    }
}
