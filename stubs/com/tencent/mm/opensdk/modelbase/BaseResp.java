// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which is not served: a response
// WeChat hands back to the app's entry activity in the intent's extras.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {

    public static final int ERR_OK = 0;

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();

    /** Writes the response into the extras WeChat sends to the app. */
    public void toBundle(Bundle bundle) {
        bundle.putInt("command_type", getType());
        bundle.putInt("errCode", errCode);
        bundle.putString("errStr", errStr);
        bundle.putString("transaction", transaction);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("errCode");
        errStr = bundle.getString("errStr");
        transaction = bundle.getString("transaction");
    }
}
