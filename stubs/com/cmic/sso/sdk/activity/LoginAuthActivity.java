// Stand-in for the China Mobile one-click login SDK (com.cmic.sso.sdk), a sign-in service that is
// not served: its auth page. The stand-in never opens it; the game SDK only tests for it.
package com.cmic.sso.sdk.activity;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
