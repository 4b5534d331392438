package com.eldafen.nog_sdk.autologin.listener;

import android.content.Context;

/**
 * 点击登录按钮回调
 */
public interface LoginBtnListener {

    /**
     * 点击开始通知
     *
     * @param context 上下文
     * @param isOn    勾选框状态
     */
    void onClickStart(Context context, boolean isOn);

    /**
     * 点击结束通知
     */
    void onClickEnd();
}
