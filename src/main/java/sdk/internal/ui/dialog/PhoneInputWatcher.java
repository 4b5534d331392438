/*
 * Listens to the phone field of BindPhoneDialog and switches its get-code label and login button
 * on or off together. On each text change it writes straight to that dialog's public fields.
 */
package sdk.internal.ui.dialog;

import android.graphics.Color;

import com.eldafen.nog_sdk.view.EditTextDeleteOrLook;

import core.platform.sdk.dialog.BindPhoneDialog;

public class PhoneInputWatcher implements EditTextDeleteOrLook.TextActionListener{
    public final BindPhoneDialog dialog;

    public PhoneInputWatcher(BindPhoneDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Buttons become active once a full 11-digit phone number has been entered
        if (s.length() >= 11) {
            dialog.getVerifyText.setTextColor(Color.parseColor("#2874FF"));
            dialog.getVerifyText.setEnabled(true);
            dialog.loginButton.setBgColor(Color.parseColor("#2874FF"));
            dialog.loginButton.setEnabled(true);
        } else {
            dialog.getVerifyText.setTextColor(Color.parseColor("#93B9FF"));
            dialog.loginButton.setBgColor(Color.parseColor("#93B9FF"));
            dialog.loginButton.setEnabled(false);
            dialog.getVerifyText.setEnabled(false);
        }

    }
}
