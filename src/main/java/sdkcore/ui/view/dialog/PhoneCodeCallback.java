/*
 * Handles the result of the SMS code request sent from GraphCodeDialog: on success it calls the
 * dialog's listener and dismisses the dialog, and on error it shows the message in the dialog's
 * prompt and reloads the captcha.
 */
package sdkcore.ui.view.dialog;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;

public class PhoneCodeCallback implements NOGCallbackListener {

    public final GraphCodeDialog dialog;

    public PhoneCodeCallback(GraphCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void callback(NOGEnumerate state, String msg, Object t) {
        String data = (String) t;
        if (state == NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS) {
            // The dialog is dismissed only when a listener is set, so with none it stays open
            // after success.
            if (null != dialog.listener) {
                dialog.listener.onVerified();
                dialog.dismissAllowingStateLoss();
            }
        } else if (state == NOGEnumerate.NOG_SDK_API_REQUEST_ERROR) {
            if (null != dialog.promptView) {
                dialog.promptView.showToast("" + msg);
            }
            // Reloading replaces uuid and clears the input, so the next send uses a new captcha.
            dialog.loadCaptcha();
        }
    }
}
