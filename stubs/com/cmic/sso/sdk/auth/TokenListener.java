// Stand-in for the China Mobile one-click login SDK (com.cmic.sso.sdk), a sign-in service that is
// not served: the answer of a number or token request. Only the members the game SDK uses.
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(int requestCode, JSONObject result);
}
