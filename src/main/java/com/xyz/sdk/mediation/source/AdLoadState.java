/*
 * Bundles the atomic flags and fields that one ad request shares with its load callback; the
 * callback and the request's timeout both compareAndSet responded, so only the first outcome
 * reaches the listener.
 */
package com.xyz.sdk.mediation.source;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告加载过程中在请求与回调之间共享的状态
 */
public class AdLoadState {

    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    /** 是否已回调过请求方（成功、失败或超时，避免重复回调） */
    public final AtomicBoolean responded = new AtomicBoolean(false);

    public final AtomicBoolean failed = new AtomicBoolean(false);

    public AtomicInteger retryCount = new AtomicInteger(0);

    public int index;

    public int[] priceLevels;

    public long startTime;

    public long endTime;

    public final AtomicBoolean firstAttempt = new AtomicBoolean(true);
}
