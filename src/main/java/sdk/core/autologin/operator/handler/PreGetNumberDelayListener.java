package sdk.core.autologin.operator.handler;

import com.eldafen.nog_sdk.autologin.listener.PreGetNumberListener;

import java.util.Timer;

/**
 * Forwards pre-login results to the wrapped listener. On success it first restarts the periodic
 * refresh for this handler.
 */
public class PreGetNumberDelayListener implements PreGetNumberListener {
    public final LoginHandler handler;
    public final PreGetNumberListener listener;
    public final OperatorLoginManager owner;

    public PreGetNumberDelayListener(OperatorLoginManager manager, LoginHandler LoginHandler, PreGetNumberListener listener) {
        this.handler = LoginHandler;
        this.listener = listener;
        this.owner = manager;
    }

    public void onPreGetNumberError(String message) {
        if (this.listener != null)
            this.listener.onPreGetNumberError(message);
    }

    public void onPreGetNumberSuccess(String number) {
        // Restart the periodic pre-login refresh for the handler that got the number.
        PreLoginScheduler scheduler = this.owner.preLoginScheduler;
        LoginHandler currentHandler = this.handler;
        Timer timer = scheduler.timer;
        // A cancelled Timer cannot be reused, so it is dropped and a new one is created below.
        if (timer != null) {
            timer.cancel();
            scheduler.timer = null;
        }
        // Recorded even when no refresh gets scheduled.
        scheduler.currentHandler = currentHandler;
        if (currentHandler != null) {
            long interval;
            if (currentHandler instanceof MobileLoginHandler) {
                interval = scheduler.mobileInterval;
            } else if (currentHandler instanceof UnicomLoginHandler) {
                interval = scheduler.unicomInterval;
            } else if (currentHandler instanceof TelecomLoginHandler) {
                interval = scheduler.telecomInterval;
            } else {
                // Other handler types get 0, so no refresh is scheduled.
                interval = 0L;
            }
            if (interval > 0L) {
                if (scheduler.timer == null) {
                    scheduler.timer = new Timer();
                }
                // The first refresh runs one interval from now and then repeats every interval.
                scheduler.timer.schedule(new PreLoginRefreshTask(scheduler), interval, interval);
            }
        }
        if (this.listener != null)
            this.listener.onPreGetNumberSuccess(number);
    }

}
