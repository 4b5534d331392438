/*
 * Provides one shared executor for background work, created on first use as a cached thread pool.
 * Callers may instead supply their own executor.
 */
package com.xm.xmcommon.util;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class XMThreadManager {
    public static ExecutorService sExecutorService;

    public static void execute(Runnable r) {
        getExecutorService().execute(r);
    }

    /**
     * Synchronized so that concurrent first calls create only one pool.
     */
    public static synchronized ExecutorService getExecutorService() {
        if (sExecutorService == null) {
            sExecutorService = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(@NonNull Runnable r) {
                    Thread thread = new Thread(r, "xm_sdk_thread");
                    // The threads are non-daemon, so a running task can keep the process alive;
                    // the cached pool ends its idle threads on its own.
                    thread.setDaemon(false);
                    return thread;
                }
            });
        }
        return sExecutorService;
    }

    /**
     * A null argument is ignored. The executor it replaces is not shut down here.
     */
    public static synchronized void setExecutorService(ExecutorService executorService) {
        if (executorService != null) {
            sExecutorService = executorService;
        }
    }
}
