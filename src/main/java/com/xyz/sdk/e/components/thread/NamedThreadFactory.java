/*
 * Creates threads named from a prefix and a counter shared by this factory, e.g. prefix worker
 * gives worker-1, worker-2 and so on, since the counter is incremented before use.
 */
package com.xyz.sdk.e.components.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

  public AtomicInteger counter = new AtomicInteger();

  public String namePrefix;

  public boolean keepThreadSettings;

  public NamedThreadFactory(String prefix) {
    this(prefix, false);
  }

  public NamedThreadFactory(String prefix, boolean keepSettings) {
    namePrefix = prefix;
    keepThreadSettings = keepSettings;
  }

  @Override
  public Thread newThread(Runnable r) {
    // A new thread inherits daemon status and priority from the thread that creates it, which is
    // what the reset below overrides.
    Thread t = new Thread(r, namePrefix + "-" + counter.incrementAndGet());
    // Unless asked to keep them, threads are forced to non-daemon and normal priority
    if (!keepThreadSettings) {
      if (t.isDaemon()) {
        t.setDaemon(false);
      }
      if (t.getPriority() != Thread.NORM_PRIORITY) {
        t.setPriority(Thread.NORM_PRIORITY);
      }
    }
    return t;
  }
}
