package sdk.internal.ui.dialog;

import android.graphics.Color;

import com.eldafen.nog_sdk.view.EditTextDeleteOrLook;

/**
 * Turns the send-code and confirm buttons on and off together, according to how long the phone
 * input is.
 */
public class PhoneInputWatcher implements EditTextDeleteOrLook.OnTextChangeListener{
    public final PhoneCodeDialog dialog;

    public PhoneInputWatcher(PhoneCodeDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Buttons become active once a full 11-digit phone number has been entered
        if (s.length() >= 11) {
            dialog.sendCodeText.setTextColor(Color.parseColor("#2874FF"));
            dialog.sendCodeText.setEnabled(true);
            dialog.confirmButton.setBgColor(Color.parseColor("#2874FF"));
            dialog.confirmButton.setEnabled(true);
        } else {
            dialog.sendCodeText.setTextColor(Color.parseColor("#93B9FF"));
            dialog.confirmButton.setBgColor(Color.parseColor("#93B9FF"));
            dialog.confirmButton.setEnabled(false);
            dialog.sendCodeText.setEnabled(false);
        }

    }
}
