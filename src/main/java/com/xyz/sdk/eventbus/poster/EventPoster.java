/*
 * Strategy for handing an event to a subscription, each implementation choosing the thread.
 */
package com.xyz.sdk.eventbus.poster;

import com.xyz.sdk.eventbus.Subscription;

public interface EventPoster {

    void post(Subscription subscription, Object event);
}
