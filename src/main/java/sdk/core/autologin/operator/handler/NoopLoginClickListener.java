/*
 * A login click listener for MobileLoginHandler that ignores the handler it is given and does
 * nothing on click start or completion.
 */
package sdk.core.autologin.operator.handler;

import android.content.Context;

import com.cmic.sso.sdk.auth.LoginClickListener;

import org.json.JSONObject;

import dralavan.nog_sdk_for.dralavan.nog_sdk_case.nog_sdk_if.MobileLoginHandler;

public class NoopLoginClickListener implements LoginClickListener {
    public NoopLoginClickListener(MobileLoginHandler handler) {

    }

    public void onLoginClickStart(Context context, JSONObject json) {
    }

    public void onLoginClickComplete(Context context, JSONObject json) {
    }
}
