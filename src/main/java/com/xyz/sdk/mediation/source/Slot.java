/*
 * Pairs a value with an int index, both public and mutable.
 */
package com.xyz.sdk.mediation.source;

public class Slot<T> {

    public int index;
    public T value;

}
