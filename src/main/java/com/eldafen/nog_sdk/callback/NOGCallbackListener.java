/*
 * Single-method callback that delivers a result code, an error message and a typed payload.
 */
package com.eldafen.nog_sdk.callback;

import com.eldafen.nog_sdk.NOGEnumerate;

public interface NOGCallbackListener<T> {

    void callback(NOGEnumerate code, String errorMsg, T data);

}
