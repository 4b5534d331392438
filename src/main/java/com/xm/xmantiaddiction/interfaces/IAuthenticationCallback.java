/*
 * A no-argument listener fired once authentication succeeds; it has no failure method.
 */
package com.xm.xmantiaddiction.interfaces;

/**
 * 长连接登录认证成功的回调
 */
public interface IAuthenticationCallback {
    void onSuccess();
}
