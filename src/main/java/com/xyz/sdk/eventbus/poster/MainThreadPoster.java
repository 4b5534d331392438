/*
 * Delivers each event to its subscription on the main looper by posting a Runnable to a
 * DefaultPoster. Delivery is always deferred to a later message, even when post is called on the
 * main thread itself.
 */
package com.xyz.sdk.eventbus.poster;

import android.os.Handler;
import android.os.Looper;

import com.xyz.sdk.eventbus.Subscription;

public class MainThreadPoster implements EventPoster {

    public final Handler handler;
    public DefaultPoster dispatcher;

    public MainThreadPoster() {
        handler = new Handler(Looper.getMainLooper());
        dispatcher = new DefaultPoster();
    }


    @Override
    public void post(final Subscription subscription, final Object event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dispatcher.post(subscription, event);
            }
        });
    }
}
