package dralavan.nog_sdk_for.dralavan;

import alravo.internal.impl.NumberOneGameSDKImpl;

/**
 * What the reply callbacks of this package use of the SDK implementation: onLogin after a user
 * is saved, and the verifying flag after a real-name reply. NumberOneGameSDKImpl implements it.
 */
public interface LoginLogic {

    void onLogin();

    static void setVerifying(LoginLogic logic, boolean verifying) {
        NumberOneGameSDKImpl.setVerifyFlag((NumberOneGameSDKImpl) logic, verifying);
    }
}
