/*
 * Pool of IMaterial items: single items are pushed, popped, fetched or recycled, data or stacks of
 * soft references are registered under a container id, and callers can ask for availability or a
 * count.
 */
package com.xyz.sdk.e.mediation.api;

import java.lang.ref.SoftReference;
import java.util.Stack;

public interface IMaterialPool<T extends IMaterial> {


    void push(T material);


    void remove(Object data);

    void put(Object data, String containerId);


    void putValue(String containerId, Object data);


    void putStack(String containerId, Stack<SoftReference<T>> stack);


    boolean hasAvailable();

    T pop();

    void recycle(T t);


    void clear();

    T get();

    int getCount();
}
