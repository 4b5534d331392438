// Stand-in for the China Unicom one-click login SDK (com.unicom.xiaowo.account.shield), a sign-in
// service that is not served: the JSON answer of a pre-login. Only the members the game SDK uses.
package com.unicom.xiaowo.account.shield;

public interface ResultListener {
    void onResult(String result);
}
