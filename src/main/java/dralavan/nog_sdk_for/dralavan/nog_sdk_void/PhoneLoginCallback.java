/*
 * Turns a phone-login result into calls on the listener held by a PhoneLoginView. Success forwards
 * the user under NOG_SDK_PHONE_SUCCESS, error clears the code field and forwards the message as
 * prompt text, and any other status does nothing.
 */
package dralavan.nog_sdk_for.dralavan.nog_sdk_void;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.bean.gameuse.UserInfo;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.view.PhoneLoginView;

public class PhoneLoginCallback implements NOGCallbackListener {

    public final PhoneLoginView phoneLoginView;


    public PhoneLoginCallback(PhoneLoginView phoneLoginView) {
        this.phoneLoginView = phoneLoginView;
    }


    @Override
    public void callback(NOGEnumerate status, String message, Object user) {
        // The cast runs before the status is checked, so user must be a UserInfo or null for every
        // status.
        UserInfo userInfo = (UserInfo) user;

        if (status == NOGEnumerate.NOG_SDK_PHONE_LONGIN_SUCCESS) {
            // Without a listener, the result is dropped.
            if (phoneLoginView.callbackListener != null) {
                phoneLoginView.callbackListener.callback(NOGEnumerate.NOG_SDK_PHONE_SUCCESS, userInfo);
            }
        } else if (status == NOGEnumerate.NOG_SDK_PHONE_LONGIN_ERROR) {
            if (phoneLoginView.codeEdit != null) {
                phoneLoginView.codeEdit.setText("");
            }
            if (phoneLoginView.callbackListener != null) {
                phoneLoginView.callbackListener.valueCallback(NOGEnumerate.REGISTER_LOGIN_PROMPT_INFO_TEXT, message);
            }
        }
    }

}
