// Stand-in for the China Telecom one-click login SDK (cn.com.chinatelecom.account.sdk), a sign-in
// service that is not served: the JSON answer of a pre-login or login. Only the members the game
// SDK uses.
package cn.com.chinatelecom.account.sdk;

public interface ResultListener {
    void onResult(String result);
}
