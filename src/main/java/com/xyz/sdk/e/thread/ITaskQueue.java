/*
 * Accepts tasks to run; scheduling is left to the implementation.
 */
package com.xyz.sdk.e.thread;

public interface ITaskQueue {

    void enqueue(ITask task);
}
