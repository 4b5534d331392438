package com.syrador.flowertown.UserInfo;

import com.eldafen.nog_sdk.bean.gameuse.UserInfo;

/**
 * What a login event hands the game: the SDK's user with its avatar and nickname.
 */
public class LoginUserInfo {
    public UserInfo userInfo;
    public String avatarUrl;
    public String nickName;
}
