/*
 * A two-outcome listener: success carries the result message, and error carries nothing.
 */
package com.xm.xmantiaddiction.interfaces;

import com.xm.xmantiaddiction.bean.AntiAddictionMsg;

/**
 * 实名认证结果回调
 */
public interface IRealNameAuthenticationCallback {
    void onSuccess(AntiAddictionMsg msg);

    void onError();
}
