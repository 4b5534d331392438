/*
 * Two-method callback: callback carries a T payload and listener a K payload, each with a code and
 * a message.
 */
package com.eldafen.nog_sdk.callback;

import com.eldafen.nog_sdk.NOGEnumerate;

public interface NOGMultiCallbackListener<T, K> {

    void callback(NOGEnumerate code, String errorMsg, T data);

    void listener(NOGEnumerate code, String errorMsg, K data);

}
