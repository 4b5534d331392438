package com.eldafen.nog_sdk.autologin.bean.source;

/**
 * @Description: 静默登录返回码
 */
public interface TErrorCode {
    //取消授权登录 ERROR_CODE_CANCEL_AUTH
    String ERROR_CODE_CANCEL_AUTH = "1001";

    //其他问题 ERROR_CODE_OTHER
    String ERROR_CODE_OTHER = "1002";

    //授权页拉起失败 ERROR_CODE_AUTH_PAGE_FAIL
    String ERROR_CODE_AUTH_PAGE_FAIL = "1003";
}
