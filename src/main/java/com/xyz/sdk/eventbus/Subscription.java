/*
 * Pairs a subscriber, held through a weak reference so this object does not keep it alive, with
 * its SubscriberMethod. Two subscriptions are equal when they reference the same object, or both
 * referents are gone, and their methods are equal.
 */
package com.xyz.sdk.eventbus;

import java.lang.ref.WeakReference;

/**
 * 订阅者和订阅方法管理
 */
public class Subscription {

    public WeakReference<Object> subscriber;
    public SubscriberMethod subscriberMethod;

    public Subscription(Object subscriber, SubscriberMethod subscriberMethod) {
        this.subscriber = new WeakReference<>(subscriber);
        this.subscriberMethod = subscriberMethod;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof Subscription) {
            Subscription otherSubscription = (Subscription) other;
            return subscriber.get() == otherSubscription.subscriber.get()
                    && subscriberMethod.equals(otherSubscription.subscriberMethod);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(subscriber.get()) + subscriberMethod.methodString.hashCode();
    }
}
