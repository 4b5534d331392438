package com.xm.xmantiaddiction.bean;

/**
 * socket连接关闭的原因
 */

public enum CloseReason {
    /**
     * Constant order sets ordinal(), so reordering shifts those values.
     */
    IDLE,       //空闲超时导致关闭
    LOGOUT,     //用户退出导致关闭
    ON_APP_BACKGROUND       //App后台运行导致关闭
}
