/*
 * Describes one handler found by reflection: the method, its thread mode and its event class.
 * Equality compares a lazily built string of declaring class, method name and event type, e.g.
 * Foo#onEvent(Bar, so distinct Method objects for the same handler compare equal.
 */
package com.xyz.sdk.eventbus;

import java.lang.reflect.Method;

public class SubscriberMethod {

    public Method method;
    /**
     * 事件触发回调线程
     */
    public int threadMode;

    /**
     * 事件对应的事件类型
     */
    public Class<?> eventType;

    /**
     * 避免重复创建字符串
     */
    public String methodString;

    public SubscriberMethod(Method method, int threadMode, Class<?> eventType) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
    }

    /**
     * Synchronized so concurrent equals calls on one instance build the string only once.
     */
    private synchronized void buildMethodString() {
        if (methodString == null) {
            StringBuilder builder = new StringBuilder();
            builder.append(method.getDeclaringClass().getName());
            builder.append('#').append(method.getName());
            builder.append('(').append(eventType.getName());
            methodString = builder.toString();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof SubscriberMethod) {
            buildMethodString();
            SubscriberMethod otherSubscriberMethod = (SubscriberMethod) other;
            otherSubscriberMethod.buildMethodString();
            return methodString.equals(otherSubscriberMethod.methodString);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The hash comes from the Method, whose hash is derived from its declaring class and name.
        return method.hashCode();
    }
}
