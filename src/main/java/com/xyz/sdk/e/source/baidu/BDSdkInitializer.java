package com.xyz.sdk.e.source.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.AdView;

/**
 * Starts the Baidu SDK with the app id; its requests are refused until this has run.
 */
public class BDSdkInitializer {
    public static void init(Context context, String appId) {
        AdView.setAppSid(context, appId);
    }
}
