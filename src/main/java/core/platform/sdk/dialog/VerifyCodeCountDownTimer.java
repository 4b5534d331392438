package core.platform.sdk.dialog;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Drives the get-code label of BindPhoneDialog: "重新获取(n)" while counting, "重新获取" at the end,
 * the two texts its click handler accepts only at the end.
 */
public class VerifyCodeCountDownTimer extends CountDownTimer {
    public final BindPhoneDialog dialog;

    public VerifyCodeCountDownTimer(BindPhoneDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TextView getVerifyText = dialog.getVerifyText;
        if (getVerifyText != null) {
            getVerifyText.setText("重新获取(" + (millisUntilFinished / 1000L) + ")");
        }
    }

    @Override
    public void onFinish() {
        TextView getVerifyText = dialog.getVerifyText;
        if (getVerifyText != null) {
            getVerifyText.setText("重新获取");
        }
    }
}
