package com.eldafen.nog_sdk.bean;

/**
 * 登录方式
 */

public enum  LoginMode {
    FULL_SCREEN, // 全屏登录
    WINDOWS_MODE// 弹窗登录
}
