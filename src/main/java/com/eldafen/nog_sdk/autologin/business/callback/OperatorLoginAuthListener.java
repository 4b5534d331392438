package com.eldafen.nog_sdk.autologin.business.callback;

/**
 * @description: 授权的结果监听
 */
public interface OperatorLoginAuthListener {
    /**
     * 授权 返回结果 成功统一回调
     */
    void onOperatorLoginAuthSuccess();

    /**
     * 授权 返回结果 失败统一回调
     */
    void onOperatorLoginAuthFailed();

    /**
     * 授权 返回结果 其他问题统一回调
     */
    void onOperatorLoginOther();

    /**
     * 授权页面控件点击回调
     */
    void onViewClick(int viewId);
}
