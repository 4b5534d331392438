/*
 * Converts a platform user object into a public-field UserInfo. It copies every field one to one
 * except the phone, which is the only value read from outside the argument. For that value it
 * reads the NORREDORManage singleton, so results can differ between calls with the same user.
 */
package com.eldafen.nog_sdk.bean.gameuse;

import com.eldafen.nog_sdk.util.NORREDORManage;

import dralavan.nog_sdk_for.dralavan.nog_sdk_char.UserData;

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
     * A null user returns a blank object without touching NORREDORManage. In that case phone stays
     * null, the numbers are 0 and bindWeixin is false.
     */
    public static UserInfo userInfo(UserData user) {
        if (user == null) {
            return new UserInfo();
        }
        UserInfo info = new UserInfo();
        info.username = user.username;
        info.nickname = user.nickname;
        // phone comes from NORREDORManage at conversion time, not from the source object.
        info.phone = NORREDORManage.getInstance().getPhone();
        info.avatarUrl = user.avatarUrl;
        info.regTime = user.regTime;
        info.loginTime = user.loginTime;
        info.guestTag = user.guestTag;
        info.verifyStatus = user.verifyStatus;
        info.code = user.code;
        info.bindWeixin = user.bindWeixin;
        info.wxNickname = user.wxNickname;
        info.wxHeadimageurl = user.wxHeadimageurl;
        info.userTag = user.userTag;
        info.channelId = user.channelId;
        info.userGameId = user.userGameId;
        info.servToken = user.servToken;
        return info;
    }
}
