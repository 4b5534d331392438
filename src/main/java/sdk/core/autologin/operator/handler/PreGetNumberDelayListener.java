/*
 * Wraps a PreGetNumberListener. An error passes straight through, while a success first restarts
 * the owner's TimerHolder timer for the handler that got the number and then passes the number on.
 */
package sdk.core.autologin.operator.handler;

import com.eldafen.nog_sdk.autologin.listener.PreGetNumberListener;

import java.util.Timer;

import dralavan.nog_sdk_for.dralavan.nog_sdk_case.nog_sdk_if.AutoLoginManager;
import dralavan.nog_sdk_for.dralavan.nog_sdk_case.nog_sdk_if.TimeoutTask;
import dralavan.nog_sdk_for.dralavan.nog_sdk_case.nog_sdk_if.TimerHolder;
import dralavan.nog_sdk_for.dralavan.nog_sdk_case.nog_sdk_if.UnicomLoginHandler;
import dralavan.nog_sdk_for.dralavan.nog_sdk_case.nog_sdk_if.OperatorLoginHandler;
import dralavan.nog_sdk_for.dralavan.nog_sdk_case.nog_sdk_if.MobileLoginHandler;
import dralavan.nog_sdk_for.dralavan.nog_sdk_case.nog_sdk_if.TelecomLoginHandler;

public class PreGetNumberDelayListener implements PreGetNumberListener {
    public final OperatorLoginHandler handler;
    public final PreGetNumberListener listener;
    public final AutoLoginManager owner;

    public PreGetNumberDelayListener(AutoLoginManager manager, OperatorLoginHandler handler, PreGetNumberListener listener) {
        this.handler = handler;
        this.listener = listener;
        this.owner = manager;
    }

    public void onPreGetNumberError(String message) {
        if (this.listener != null)
            this.listener.onPreGetNumberError(message);
    }

    public void onPreGetNumberSuccess(String number) {
        // Restart the periodic pre-login refresh for the handler that got the number.
        TimerHolder scheduler = this.owner.timerHolder;
        Timer timer = scheduler.timer;
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, so it is dropped and a new one is made
            // below.
            timer.cancel();
            scheduler.timer = null;
        }
        // The handler is stored even when it is null, and in that case no timer is started.
        scheduler.handler = this.handler;
        if (this.handler != null) {
            long interval;
            // The period depends on the handler's type; for example, a UnicomLoginHandler with
            // unicomExpiredTime 60000 runs TimeoutTask first after 60000 and then every 60000.
            if (this.handler instanceof MobileLoginHandler) {
                interval = this.owner.mobileExpiredTime;
            } else if (this.handler instanceof UnicomLoginHandler) {
                interval = this.owner.unicomExpiredTime;
            } else if (this.handler instanceof TelecomLoginHandler) {
                interval = this.owner.telecomExpiredTime;
            } else {
                interval = 0L;
            }
            // A zero or negative period, or a handler of any other type, leaves no timer running.
            if (interval > 0L) {
                if (scheduler.timer == null) {
                    scheduler.timer = new Timer();
                }
                scheduler.timer.schedule(new TimeoutTask(scheduler), interval, interval);
            }
        }
        // The wrapped listener hears of the success only after the timer has been reset.
        if (this.listener != null)
            this.listener.onPreGetNumberSuccess(number);
    }

}
