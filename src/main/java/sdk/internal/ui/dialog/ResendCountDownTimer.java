/*
 * Counts down on the get-code label of a BindPhoneDialog, rewriting it on each tick with the whole
 * seconds left. When the timer ends, it drops the number from the label.
 */
package sdk.internal.ui.dialog;

import android.os.CountDownTimer;
import android.widget.TextView;

import core.platform.sdk.dialog.BindPhoneDialog;

/**
 * Drives the resend-code label of BindPhoneDialog. The label may be null, so each update checks it
 * first.
 */
public class ResendCountDownTimer extends CountDownTimer {
    public final BindPhoneDialog dialog;

    public ResendCountDownTimer(BindPhoneDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog=dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TextView sendCodeText = dialog.getVerifyText;
        if (sendCodeText != null) {
            // Integer division drops the remainder, so 4,500 ms left shows as 4.
            sendCodeText.setText("重新获取("+(millisUntilFinished / 1000L)+")");
        }
    }

    @Override
    public void onFinish() {
        TextView sendCodeText = dialog.getVerifyText;
        if (sendCodeText != null) {
            sendCodeText.setText("重新获取");
        }
    }

}
