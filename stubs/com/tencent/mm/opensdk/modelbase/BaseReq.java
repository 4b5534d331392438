// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which is not served: a request the
// game SDK hands to WeChat. Only the members the SDK uses.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {

    public String transaction;

    /** Writes the request's fields into the bundle sent to WeChat. */
    public void toBundle(Bundle bundle) {
        bundle.putString("transaction", transaction);
    }
}
