/*
 * Signals a successful fetch; no value is passed and no failure method exists.
 */
package com.xm.xmcommon.interfaces;

public interface ISmDeviceIdCallback {

    void onFetchSuccess();
}
