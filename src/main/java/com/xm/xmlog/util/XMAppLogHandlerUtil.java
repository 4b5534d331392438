/*
 * Runs log work in order on one background thread named "handleXmLog". The thread is started and
 * its Handler built on the first getHandler call. The double-checked lock makes start run only
 * once, since a thread cannot be started twice. post queues a runnable on that thread.
 */
package com.xm.xmlog.util;

import android.os.Handler;
import android.os.HandlerThread;

public class XMAppLogHandlerUtil {

    public static final HandlerThread SAVE_LOG_HANDLER_THREAD = new HandlerThread("handleXmLog");
    public static Handler mHandler;

    public static Handler getHandler(){
        if(mHandler == null){
            synchronized (XMAppLogHandlerUtil.class){
                if(mHandler == null){
                    SAVE_LOG_HANDLER_THREAD.start();
                    mHandler = new Handler(SAVE_LOG_HANDLER_THREAD.getLooper());
                }
            }
        }
        return mHandler;
    }

    public static void post(Runnable runnable){
        getHandler().post(runnable);
    }

}
