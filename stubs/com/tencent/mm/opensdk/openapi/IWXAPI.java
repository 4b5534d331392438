// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which is not served: the handle the
// game SDK sends WeChat requests through. Only the members the SDK uses.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** false when WeChat is not installed on the device. */
    boolean sendReq(BaseReq req);
}
