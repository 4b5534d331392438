/*
 * Holds load bookkeeping: a single-permit semaphore, load and failure counters starting at zero,
 * and a loading flag starting false.
 */
package com.xyz.sdk.mediation.source;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class LoadState {

    public Semaphore lock = new Semaphore(1);

    public AtomicInteger loadCount = new AtomicInteger(0);

    public AtomicBoolean loading = new AtomicBoolean(false);

    public AtomicInteger failCount = new AtomicInteger(0);

}
