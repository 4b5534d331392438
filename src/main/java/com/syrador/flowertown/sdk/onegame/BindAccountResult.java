/*
 * Pairs a message string with a UserInfo; the no-argument constructor leaves both fields null.
 */
package com.syrador.flowertown.sdk.onegame;

import com.eldafen.nog_sdk.bean.gameuse.UserInfo;

public class BindAccountResult {

    public String message;

    public UserInfo userInfo;

    public BindAccountResult(String message, UserInfo userInfo) {
        this.message = message;
        this.userInfo = userInfo;
    }

    public BindAccountResult() {

    }

}
