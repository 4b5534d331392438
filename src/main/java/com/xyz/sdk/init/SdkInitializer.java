/*
 * Initializes one ad platform's SDK with its configured app id.
 */
package com.xyz.sdk.init;

import android.content.Context;

public interface SdkInitializer {
    void initSdk(Context context,String appId);
}
