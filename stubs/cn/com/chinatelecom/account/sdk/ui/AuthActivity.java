// Stand-in for the China Telecom one-click login SDK (cn.com.chinatelecom.account.sdk), a sign-in
// service that is not served: its auth page. The stand-in never opens it, so a() (the page now
// open) is null; the game SDK only tests for it.
package cn.com.chinatelecom.account.sdk.ui;

import android.app.Activity;

public class AuthActivity extends Activity {

    public static Activity a() {
        return null;
    }
}
