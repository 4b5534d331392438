/*
 * A runnable that also reports its priority and a name.
 */
package com.xyz.sdk.e.thread;

public interface ITask extends Runnable {

    Priority priority();

    String name();
}
