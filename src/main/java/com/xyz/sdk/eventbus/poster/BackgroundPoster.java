/*
 * Delivers events to subscriptions on one dedicated background HandlerThread that the constructor
 * starts. Each event is handed to a DefaultPoster on that thread, so deliveries run one at a time
 * in the order posted.
 */
package com.xyz.sdk.eventbus.poster;

import android.os.Handler;
import android.os.HandlerThread;

import com.xyz.sdk.eventbus.Subscription;

public class BackgroundPoster implements EventPoster {

    public final DefaultPoster dispatcher;
    public final PosterThread thread;

    public BackgroundPoster() {
        dispatcher = new DefaultPoster();
        thread = new PosterThread(BackgroundPoster.class.getSimpleName());
        thread.start();
    }

    @Override
    public void post(final Subscription subscription, final Object event) {
        thread.post(new Runnable() {
            @Override
            public void run() {
                dispatcher.post(subscription, event);
            }
        });
    }

    public static class PosterThread extends HandlerThread {

        public Handler handler;

        public PosterThread(String name) {
            super(name);
        }

        public void post(Runnable runnable) {
            // Depends on start having run, because handler is null until then.
            handler.post(runnable);
        }

        @Override
        public synchronized void start() {
            super.start();
            // getLooper waits until the thread's looper is ready, so the handler is bound to this
            // thread's queue before start returns.
            handler = new Handler(getLooper());
        }
    }
}
