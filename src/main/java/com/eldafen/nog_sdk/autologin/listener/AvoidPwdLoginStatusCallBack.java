/*
 * Single callback reporting whether the feature is open, one-pass support, and the operator type.
 */
package com.eldafen.nog_sdk.autologin.listener;

import com.eldafen.nog_sdk.autologin.bean.source.TOperatorType;

public interface AvoidPwdLoginStatusCallBack {
    void callBack(boolean isOpen, boolean supportOnePass, TOperatorType operatorType);
}
