package com.eldafen.nog_sdk.bean.gameuse;

import dralavan.nog_sdk_for.dralavan.nog_sdk_char.nog_sdk_try;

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
     * A null source gives an empty WXOpenInfo with sex 0.
     */
    public static WXOpenInfo openInfo(nog_sdk_try data) {
        if (data == null) return new WXOpenInfo();
        WXOpenInfo info = new WXOpenInfo();
        info.country = data.dralavan_4;
        info.unionid = data.nog_sdk_if;
        info.province = data.nog_sdk_for;
        info.city = data.nog_sdk_int;
        info.openid = data.nog_sdk_new;
        info.sex = data.nog_sdk_try;
        info.nickname = data.nog_sdk_byte;
        info.headimgurl = data.nog_sdk_case;
        info.privilege = data.nog_sdk_char;
        return info;
    }
}
