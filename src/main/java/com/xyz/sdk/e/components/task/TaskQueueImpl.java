package com.xyz.sdk.e.components.task;

import com.xyz.sdk.e.components.thread.TaskRunnable;
import com.xyz.sdk.e.thread.ITask;
import com.xyz.sdk.e.thread.ITaskQueue;

/**
 * Runs each task on the shared cached pool; tasks may block (a loader waits per tier), so the
 * pool grows as needed.
 */
public class TaskQueueImpl implements ITaskQueue {

    @Override
    public void enqueue(ITask task) {
        TaskRunnable.execute(task);
    }
}
