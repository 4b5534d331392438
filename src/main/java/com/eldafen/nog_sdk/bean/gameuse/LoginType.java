/*
 * Login methods that LoginParameter can hold.
 */
package com.eldafen.nog_sdk.bean.gameuse;

public enum LoginType {
    WECHAT, ACCOUNT,QUICK_LOGIN;
}
