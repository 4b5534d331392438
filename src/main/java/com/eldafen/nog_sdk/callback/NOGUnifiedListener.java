/*
 * Callback that delivers a result code, an error message and a string-keyed map payload.
 */
package com.eldafen.nog_sdk.callback;

import com.eldafen.nog_sdk.NOGEnumerate;

import java.util.Map;

public interface NOGUnifiedListener {

    void callback(NOGEnumerate code, String errorMsg, Map<String, Object> data);

}
