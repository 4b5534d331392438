/*
 * Runs when the refresh timer fires and moves the work onto the UI thread, where it repeats the
 * pre-login on the handler saved in the TimerHolder. It also reattaches the holder's
 * pre-get-number listener and, for telecom, the holder's validity callback, replacing the one
 * ConfigCallback installed.
 */
package dralavan.nog_sdk_for.dralavan.nog_sdk_case.nog_sdk_if;

import com.xm.xmcommon.util.XMAppHandlerUtil;

import java.util.TimerTask;

public class TimeoutTask extends TimerTask {
    public final TimerHolder holder;

    public TimeoutTask(TimerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        XMAppHandlerUtil.runInUiThread(new Runnable() {
            @Override
            public void run() {
                OperatorLoginHandler handler = holder.handler;
                // Nothing runs when no handler was stored in the holder.
                if (handler != null) {
                    handler.preLogin(true);
                    handler.setPreGetNumberListener(holder.preGetNumberListener);
                    if (handler instanceof TelecomLoginHandler) {
                        //电信需要额外再设置内部接口
                        ((TelecomLoginHandler) handler).validityCallback = holder.callback;
                    }
                }
            }
        });
    }

}
