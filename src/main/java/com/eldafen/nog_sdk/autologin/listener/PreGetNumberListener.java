/*
 * Callbacks for pre-fetching the number: the number on success or an error string.
 */
package com.eldafen.nog_sdk.autologin.listener;

public interface PreGetNumberListener {

    void onPreGetNumberSuccess(String number);

    void onPreGetNumberError(String error);
}
