package com.xyz.sdk.eventbus.poster;

import com.xyz.sdk.eventbus.Subscription;

/**
 * Calls the subscriber method on the current thread, if the subscriber is still alive.
 */
public class DefaultPoster implements EventPoster {

    @Override
    public void post(Subscription subscription, Object event) {
        Object subscriber = subscription.subscriber.get();
        if (subscriber == null) {
            return;
        }
        try {
            subscription.subscriberMethod.method.invoke(subscriber, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
