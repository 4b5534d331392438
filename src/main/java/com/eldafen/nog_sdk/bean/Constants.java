/*
 * Shared string keys for WeChat login and bind requests, with and without UI, and for the code and
 * state carried by a WeChat response.
 */
package com.eldafen.nog_sdk.bean;

/**
 * 配置类
 */
public class Constants {

    /**
     * 微信登录
     */
    public static final String WECHAT_SDK_NO_UI_LOGIN = "nog_wechat_sdk_no_ui_login";

    public static final String WECHAT_SDK_WITH_UI_LOGIN = "nog_wechat_sdk_with_ui_login";

    public static final String WECHAT_SDK_NO_UI_BIND = "nog_wechat_sdk_no_ui_bind";

    public static final String WECHAT_SDK_WITH_UI_BIND = "nog_wechat_sdk_with_ui_bind";

    public static final String WECHAT_SDK_RESPONSE_CODE = "nog_wechat_sdk_response_code";

    public static final String WECHAT_SDK_RESPONSE_STATE = "nog_wechat_sdk_response_state";

}
