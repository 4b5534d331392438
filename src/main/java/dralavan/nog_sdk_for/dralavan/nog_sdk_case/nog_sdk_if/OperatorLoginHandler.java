/*
 * Shared contract for an operator's one-tap login: fetch the number ahead of time, report whether
 * a token is held, open the login page, and report whether that page is still showing.
 */
package dralavan.nog_sdk_for.dralavan.nog_sdk_case.nog_sdk_if;

import android.app.Activity;

import com.eldafen.nog_sdk.autologin.listener.PreGetNumberListener;

public interface OperatorLoginHandler {
    void preLogin(boolean isDelayed);

    boolean hasAccessCode();

    void login(Activity activity, boolean isDelayed);

    void setPreGetNumberListener(PreGetNumberListener listener);

    boolean isLoginActivityActive();
}
