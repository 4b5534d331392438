package com.eldafen.nog_sdk;

/**
 * ordinal() and values() follow declaration order, so inserting or moving a constant shifts every
 * later ordinal. Append new constants if ordinals are stored or compared anywhere.
 */
public enum NOGEnumerate {
    /**
     * name() and valueOf() use these exact spellings, misspellings included, so renaming a
     * constant breaks any string mapped to the old name.
     */
    LOGGIN_IN_SWITCH_ACCOUNT,      //登录切换账号
    LOGIN_GO_REGISTER,           //登录去注册
    LOGIN_GO_LOGIN,             //注册去登录
    LOGIN_GO_GRAPH_CODE,             //注册手机号获取验证码
    REGISTER_USER_PROTOCOL,             //用户协议
    REGISTER_PRIVACY_POLICY,             //隐私条款
    REGISTER_BACK,             //注册界面退出
    REGISTER_LOGIN_PROMPT_INFO_TEXT,             //切换过去登录的提示文本,
    NOG_SDK_CLICK_BACK, //点击返回
    NOG_SDK_CLICK_CLOSE, //点击关闭
    NOG_SDK_CLICK_ACCOUNT_LOGIN, //点击账号登录
    NOG_SDK_QR_PAY_SUCCESS, //二维码支付结果
    NOG_SDK_PHONE_SUCCESS, //手机号码认证成功
    NOG_SDK_LOGIN_ACCOUNT_LOGIN_SUCCESS, //账号登录成功
    NOG_SDK_LOGIN_ACCOUNT_LOGIN_ERROE, //账号登录失败
    NOG_SDK_LOGGIN_IN_SUCCESS, //登录成功
    NOG_SDK_PHONE_LONGIN_SUCCESS, //手机号码登录成功
    NOG_SDK_PHONE_LONGIN_ERROR, //手机号码登录失败
    NOG_SDK_PHONE_REGISTER_SUCCESS, //手机号码注册成功
    NOG_SDK_REGISTER_ACCOUNT_REGISTER_SUCCESS, //账号注册成功
    NOG_SDK_REGISTER_ACCOUNT_REGISTER_ERROR, //账号注册失败
    NOG_SDK_VISITOR_LOGIN_SUCCESS, //游客登录成功
    NOG_SDK_VISITOR_LOGIN_ERROR, //游客登录失败
    NOG_SDK_LOGOUT_SUCCESS, //注销成功
    NOG_SDK_TOKEN_LOGIN_SUCCESS, //免登录成功
    NOG_SDK_TOKEN_LOGIN_ERROR, //免登录失败
    NOG_SDK_QUICK_KEY_LOGIN_SUCCESS, //一键登录成功
    NOG_SDK_QUICK_KEY_LOGIN_ERROR, //一键登录失败
    NOG_SDK_QUICK_KEY_LOGIN_OTHER, //其他登录方式
    NOG_SDK_QUICK_KEY_LOGIN_VIEW_CLICK, //交互动作
    NOG_SDK_RECHARGE_BACK_INFO, //关闭充值界面弹窗信息
    NOG_SDK_RECHARGE_INFO_PROMPT, //充值提示信息
    NOG_SDK_RECHARGE_INFO_CONFIG, //充值配置信息
    NOG_SDK_RECHARGE_INFO_COMPLETE, //充值完成
    NOG_SDK_CHECK_ORDER_STATUS_SUCCESS, //检查订单状态成功
    NOG_SDK_CHECK_ORDER_STATUS_FAILED, //检查订单状态失败
    NOG_SDK_CHECK_ORDER_STATUS_UNPAID, //检查订单状态未支付
    NOG_SDK_CHECK_ORDER_STATUS_REFUND, //检查订单状态已退款
    NOG_SDK_EXIT_GAME_SURE, //退出游戏确定
    NOG_SDK_EXIT_GAME_CANCLE, //退出游戏取消
    NOG_SDK_VERIFY_STATUS_NONAGE, //未成年
    NOG_SDK_NO_VERIFY_STATUS, //未实名
    NOG_SDK_VERIFY_STATUS_SUCCESS, //已实名
    NOG_SDK_VERIFY_STATUS_FAILED, //实名失败
    NOG_SDK_VERIFY_STATUS_VERIFYING, //实名中
    NOG_SDK_GET_OAID_FLAG, //获取OAID标识
    NOG_SDK_NO_INSTALL_WECHAT, //未安装微信
    NOG_SDK_WECHAT_LOGIN_SUCCESS, //微信登录成功
    NOG_SDK_WECHAT_LOGIN_FAILED, //微信登录失败
    NOG_SDK_WECHAT_BIND_SUCCESS, //微信绑定成功
    NOG_SDK_WECHAT_BIND_FAILED, //微信绑定失败
    NOG_SDK_BIND_PHONE_SUCCESS, //绑定手机成功
    NOG_SDK_BIND_PHONE_FAILED, //绑定手机失败
    NOG_SDK_ANTI_ADDICTION_OVERTIME, //防沉溺超时
    NOG_SDK_ANTI_ADDICTION_NORMAL, //防沉溺正常
    NOG_SDK_ANTI_ADDICTION_MINORS, //防沉溺未成年
    NOG_SDK_ANTI_ADDICTION_UNAUTHORIZED, //防沉溺未授权
    NOG_SDK_API_REQUEST_SUCCESS, //接口请求成功
    NOG_SDK_API_REQUEST_ERROR, //接口请求失败
}
