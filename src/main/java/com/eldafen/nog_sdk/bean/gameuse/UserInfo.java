package com.eldafen.nog_sdk.bean.gameuse;

import com.eldafen.nog_sdk.util.NORREDORManage;

import dralavan.nog_sdk_for.dralavan.nog_sdk_char.nog_sdk_new;

public class UserInfo {
    public String username;
    public String nickname;
    public String phone;
    public String avatarUrl;
    public long regTime;
    public long loginTime;
    public int guestTag;
    public int verifyStatus;
    public String code;
    public boolean bindWeixin;
    public String wxNickname;
    public String wxHeadimageurl;
    public int userTag;
    public String channelId;
    public int userGameId;
    public String servToken;

    public UserInfo() {
    }

    /**
     * A null source gives an empty UserInfo, and phone is not looked up in that case.
     */
    public static UserInfo userInfo(nog_sdk_new user) {
        if (user == null) {
            return new UserInfo();
        }
        UserInfo info = new UserInfo();
        info.username = user.nog_sdk_if;
        info.nickname = user.nog_sdk_for;
        // phone comes from NORREDORManage at conversion time, not from the source object.
        info.phone = NORREDORManage.getInstance().getPhone();
        info.avatarUrl = user.nog_sdk_new;
        info.regTime = user.nog_sdk_try;
        info.loginTime = user.nog_sdk_char;
        info.guestTag = user.nog_sdk_else;
        info.verifyStatus = user.nog_sdk_goto;
        info.code = user.nog_sdk_this;
        info.bindWeixin = user.nog_sdk_void;
        info.wxNickname = user.nog_sdk_break;
        info.wxHeadimageurl = user.nog_sdk_catch;
        info.userTag = user.nog_sdk_const;
        info.channelId = user.nog_sdk_final;
        info.userGameId = user.nog_sdk_float;
        info.servToken = user.nog_sdk_case;
        return info;
    }
}
