/*
 * Callbacks for password-free login: a token and access code or a failure code and message per
 * operator, plus other-way and view-click events.
 */
package com.eldafen.nog_sdk.autologin.listener;

import com.eldafen.nog_sdk.autologin.bean.source.TOperatorType;

public interface AvoidPwdLoginListener {
    void onGetLoginTokenSuccess(TOperatorType operatorType, String loginToken, String accessCode);

    void onGetLoginTokenFailed(TOperatorType operatorType, String code, String message);

    void onOtherWayLogin();

    void onViewClicked(int eventId);
}
