/*
 * Counts down and, when finished, closes the manager's menu popup and schedules the ball's
 * half-hide; ticks do nothing.
 */
package dralavan.nog_sdk_for.dralavan.nog_sdk_goto;

import android.os.CountDownTimer;

public class HideTimer extends CountDownTimer {
    public final FloatWindowManager manager;

    public HideTimer(FloatWindowManager manager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
    }

    @Override
    public void onFinish() {
        FloatWindowManager.dismissPopup(manager, true);
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
