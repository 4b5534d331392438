/*
 * A process-wide event bus. register scans an object's class for annotated handlers and files one
 * Subscription per handler under its event class, also recording the classes per subscriber. post
 * hands each subscription for the event's exact class to a poster picked by its thread mode, and
 * unregister removes the entries again. Map changes happen under the bus's monitor, while post
 * iterates a CopyOnWriteArrayList outside it, so a concurrent register or unregister leaves a
 * running delivery intact.
 */
package com.xyz.sdk.eventbus;

import com.xyz.sdk.eventbus.poster.BackgroundPoster;
import com.xyz.sdk.eventbus.poster.DefaultPoster;
import com.xyz.sdk.eventbus.poster.EventPoster;
import com.xyz.sdk.eventbus.poster.MainThreadPoster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 广播事件管理，支持多种线程调用。
 */
public class EventBus {

    public static volatile EventBus sInstance;

    /**
     * Double-checked lazy singleton; volatile makes the finished bus visible to threads that skip
     * the lock.
     */
    public static EventBus getDefault() {
        if (sInstance == null) {
            synchronized (EventBus.class) {
                if (sInstance == null) {
                    sInstance = new EventBus();
                }
            }
        }
        return sInstance;
    }

    /**
     * 方法订阅的事件类型
     */
    public final Map<Class<?>, CopyOnWriteArrayList<Subscription>> subscriptionByEventType = new HashMap<>();

    /**
     * 根据线程模式转发不同的线程接收事件
     */
    public final ThreadModeDispatcher eventDispatcher = new ThreadModeDispatcher();

    /**
     * 监听者和事件类型的映射
     */
    public final Map<Object, List<Class<?>>> typesBySubscriber = new HashMap<>();

    /**
     * 寻找注解的方法管理类
     */
    public final SubscriberMethodFinder subscriberMethodFinder = new SubscriberMethodFinder();

    public static class ThreadModeDispatcher {
        public final EventPoster defaultPoster = new DefaultPoster();
        public final EventPoster backgroundPoster = new MainThreadPoster();
        public final EventPoster asyncPoster = new BackgroundPoster();

        /**
         * Mode 2 gives the BackgroundPoster instance, 1 the MainThreadPoster instance, and any
         * other value the DefaultPoster.
         */
        public EventPoster getPoster(int threadMode) {
            if (threadMode == 2) {
                return asyncPoster;
            } else if (threadMode == 1) {
                return backgroundPoster;
            }
            return defaultPoster;
        }
    }

    /**
     * 注册对象，查找订阅方法注册
     */
    public void register(Object subscriber) {
        // A null subscriber throws here. Reflection and the class cache run before the lock is
        // taken. Registering the same object twice adds each subscription again, so it then
        // receives each event twice.
        Class<?> subscriberClass = subscriber.getClass();
        List<SubscriberMethod> findSubscriberMethods = subscriberMethodFinder.findSubscriberMethods(subscriberClass);
        synchronized (this) {
            for (SubscriberMethod subscriberMethod : findSubscriberMethods) {
                subscribe(subscriber, subscriberMethod);
            }
        }
    }

    private void subscribe(Object subscriber, SubscriberMethod subscriberMethod) {
        Class<?> eventType = subscriberMethod.eventType;

        Subscription newSubscription = new Subscription(subscriber, subscriberMethod);

        CopyOnWriteArrayList<Subscription> subscriptions = subscriptionByEventType.get(eventType);
        if (subscriptions == null) {
            subscriptions = new CopyOnWriteArrayList<>();
            subscriptionByEventType.put(eventType, subscriptions);
        }
        subscriptions.add(newSubscription);

        // A subscriber with two handlers for one event type has that type listed twice; the second
        // unsubscribe pass then finds nothing to remove.
        List<Class<?>> subscribedEvents = typesBySubscriber.get(subscriber);
        if (subscribedEvents == null) {
            subscribedEvents = new ArrayList<>();
            typesBySubscriber.put(subscriber, subscribedEvents);
        }
        subscribedEvents.add(eventType);
    }

    public synchronized boolean isRegistered(Object subscriber){
        return typesBySubscriber.containsKey(subscriber);
    }

    /**
     * An object that was never registered is ignored.
     */
    public void unregister(Object subscriber) {
        synchronized (this) {
            List<Class<?>> subscribedTypes = typesBySubscriber.get(subscriber);
            if (subscribedTypes != null) {
                for (Class<?> eventType : subscribedTypes) {
                    unsubscribeByEventType(subscriber, eventType);
                }
                typesBySubscriber.remove(subscriber);
            }
        }
    }

    private void unsubscribeByEventType(Object subscriber, Class<?> eventType) {
        List<Subscription> subscriptions = subscriptionByEventType.get(eventType);
        if (subscriptions != null) {
            int size = subscriptions.size();
            // Removing by index shifts later entries left, so i and size step back to revisit the
            // slot.
            for (int i = 0; i < size; i++) {
                Subscription subscription = subscriptions.get(i);
                Object sub = subscription.subscriber.get();
                // Drop entries for this subscriber and for subscribers already collected
                if (sub == null || sub == subscriber) {
                    subscriptions.remove(i);
                    i--;
                    size--;
                }
            }
        }
    }

    /**
     * Null events are dropped. Matching is by exact class, so a handler for a superclass or
     * interface of the event does not receive it.
     */
    public void post(Object event){
        if (event == null) return;
        List<Subscription> subscriptions;
        synchronized (this) {
            Class<?> eventClass = event.getClass();
            subscriptions = subscriptionByEventType.get(eventClass);
        }
        if (subscriptions != null && !subscriptions.isEmpty()) {
            // The iterator works on a snapshot, so changes made during delivery affect only later
            // posts.
            for (Subscription subscription : subscriptions) {
                EventPoster poster = eventDispatcher.getPoster(subscription.subscriberMethod.threadMode);
                poster.post(subscription, event);
            }
        }
    }
}
