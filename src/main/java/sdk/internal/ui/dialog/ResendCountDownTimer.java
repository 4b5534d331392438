package sdk.internal.ui.dialog;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Drives the resend-code label of PhoneCodeDialog. The label may be null, so each update checks it
 * first.
 */
public class ResendCountDownTimer extends CountDownTimer {
    public final PhoneCodeDialog dialog;

    public ResendCountDownTimer(PhoneCodeDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog=dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TextView sendCodeText = dialog.sendCodeText;
        if (sendCodeText != null) {
            // Seconds are rounded down, so 59,400 ms left shows 59.
            sendCodeText.setText("重新获取("+(millisUntilFinished / 1000L)+")");
        }
    }

    @Override
    public void onFinish() {
        TextView sendCodeText = dialog.sendCodeText;
        if (sendCodeText != null) {
            sendCodeText.setText("重新获取");
        }
    }

}
