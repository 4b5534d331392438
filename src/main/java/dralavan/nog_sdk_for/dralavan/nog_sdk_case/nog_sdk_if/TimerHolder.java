/*
 * Bundles the state of one pre-login refresh: the operator handler, the Timer, start and end times
 * and a timeout. It also carries two listeners whose methods have empty bodies, so any result or
 * validity reported through them has no effect. TimeoutTask reads the holder when the timer fires,
 * and AutoLoginManager.cancelTimer stops and clears its timer.
 */
package dralavan.nog_sdk_for.dralavan.nog_sdk_case.nog_sdk_if;

import com.eldafen.nog_sdk.autologin.listener.PreGetNumberListener;

import java.util.Timer;

public class TimerHolder {
    //回调
    public final PreGetNumberListener preGetNumberListener = new PreGetNumberListener() {
        @Override
        public void onPreGetNumberError(String errorCode) {
        }

        @Override
        public void onPreGetNumberSuccess(String mobile) {
        }
    };
    public final TelecomLoginHandler.ValidityCallback callback = new TelecomLoginHandler.ValidityCallback() {
        @Override
        public void setValidMillis(long validMillis) {
        }
    };
    //发送预取号时的运营商
    public OperatorLoginHandler handler;
    //定时器
    public Timer timer;
    public long startTime;
    public long endTime;
    public long timeoutMillis;

    /**
     * Only the times are set here; handler and timer are assigned afterwards.
     */
    public TimerHolder(long startTime, long endTime, long timeoutMillis) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.timeoutMillis = timeoutMillis;
    }
}
