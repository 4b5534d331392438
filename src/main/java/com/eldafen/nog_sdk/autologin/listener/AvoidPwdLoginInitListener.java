/*
 * Callback pair reporting whether initialisation succeeded or failed with an error message.
 */
package com.eldafen.nog_sdk.autologin.listener;

public interface AvoidPwdLoginInitListener {
    void onInitSuccess();

    void onInitError(String error);
}
