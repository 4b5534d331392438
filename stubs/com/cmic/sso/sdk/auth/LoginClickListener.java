// Stand-in for the China Mobile one-click login SDK (com.cmic.sso.sdk), a sign-in service that is
// not served: the auth page's login-button listener. Only the members the game SDK uses.
package com.cmic.sso.sdk.auth;

import android.content.Context;

import org.json.JSONObject;

public interface LoginClickListener {
    void onLoginClickStart(Context context, JSONObject json);

    void onLoginClickComplete(Context context, JSONObject json);
}
