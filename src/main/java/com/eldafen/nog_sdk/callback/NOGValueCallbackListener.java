/*
 * Callback whose code-and-value method is required, while the code-and-message method defaults to
 * doing nothing.
 */
package com.eldafen.nog_sdk.callback;

import com.eldafen.nog_sdk.NOGEnumerate;

public interface NOGValueCallbackListener<T> {

    void callback(NOGEnumerate code, T data);

    default void valueCallback(NOGEnumerate code, String errorMsg) {
    }

}
