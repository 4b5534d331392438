/*
 * Runs work on one shared cached thread pool whose threads keep whatever daemon status and
 * priority they inherit. execute submits any non-null Runnable, and start submits this wrapper,
 * which runs its wrapped task. After shutdownExecutor the pool rejects further submissions.
 */
package com.xyz.sdk.e.components.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskRunnable implements Runnable {

  public static final ExecutorService executor =
      Executors.newCachedThreadPool(new NamedThreadFactory("ThreadPlus-cached", true));

  public Runnable task;

  public TaskRunnable(Runnable task, String name, boolean daemon) {
    this.task = task;
  }

  public static void shutdownExecutor() {
    executor.shutdown();
  }

  public static void execute(Runnable task) {
    if (task != null) {
      executor.submit(task);
    }
  }

  public void start() {
    executor.submit(this);
  }

  @Override
  public void run() {
    // A null task makes run do nothing.
    if (task != null) {
      task.run();
    }
  }
}
