package com.eldafen.nog_sdk.autologin.business.callback;

import com.eldafen.nog_sdk.autologin.bean.AutoLoginConfig;

/**
 * @description: 获取自动登录 各个运营商开关结果监听
 */
public interface OnAutoLoginConfigListener {
    /**
     * error 获取自动登录 各个运营商开关结果监听 error 回调
     */
    void onError();

    /**
     * @param config 获取自动登录 各个运营商开关结果监听 success 回调
     */
    void onSuccess(AutoLoginConfig config);
}
