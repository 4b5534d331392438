// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which is not served: the handle the
// game SDK and the app send WeChat requests through. Only the members they use.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** false when WeChat is not installed on the device. */
    boolean sendReq(BaseReq req);

    /** Reads WeChat's response from the intent it started the entry activity with. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
