/*
 * Four task priority levels declared from IMMEDIATE to LOW; ordinal() follows this order.
 */
package com.xyz.sdk.e.thread;

public enum Priority {
    IMMEDIATE, HIGH, NORMAL, LOW
}
