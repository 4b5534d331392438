package core.platform.sdk.dialog;

import com.eldafen.nog_sdk.view.EditTextDeleteOrLook;

/**
 * Enables BindPhoneDialog's get-code and bind buttons once the phone field holds 11 digits.
 */
public class PhoneInputWatcher implements EditTextDeleteOrLook.TextActionListener {
    public final BindPhoneDialog dialog;

    public PhoneInputWatcher(BindPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean complete = s != null && s.length() == 11;
        dialog.getVerifyText.setEnabled(complete);
        dialog.loginButton.setEnabled(complete);
    }
}
