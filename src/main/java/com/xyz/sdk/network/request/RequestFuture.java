/*
 * Lets a caller block until a request finishes. The request delivers to onResponse or
 * onErrorResponse, which store the response, set mDone and wake all waiters. get() waits without
 * limit, while get with a timeout waits up to that time. cancel forwards to the request held in
 * mRequest. Every state change and wait uses the object's own monitor.
 */
package com.xyz.sdk.network.request;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.xyz.sdk.e.network.core.Request;
import com.xyz.sdk.e.network.core.Response;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A Future that represents a Response.
 */
@SuppressWarnings({"unchecked","unused"})
public class RequestFuture implements Response.Callback, Future {

    // The caller must set this for cancel and isCancelled to work; while it is null, cancel
    // returns false and the future never counts as cancelled.
    public Request mRequest;
    public boolean mDone;
    public Response mResponse;

    public static RequestFuture newFuture() {
        return new RequestFuture();
    }

    // A TimeoutException from the unbounded wait becomes the stored response, possibly null, only
    // when the thread was interrupted; any other TimeoutException becomes an AssertionError.
    public Response awaitResponse() {
        try {
            return waitForResponse(null);
        } catch (TimeoutException e) {
            if (Thread.currentThread().isInterrupted()) {
                return mResponse;
            }
            throw new AssertionError(e);
        }
    }

    public Response waitForResponse(long timeout, @NonNull TimeUnit unit) throws TimeoutException {
        // Converts any unit to milliseconds; for example, 2 seconds becomes 2000.
        return waitForResponse(TimeUnit.MILLISECONDS.convert(timeout, unit));
    }

    // Synchronized because wait may only be called while holding this object's monitor.
    private synchronized Response waitForResponse(Long timeoutMs) throws TimeoutException {
        if (!mDone) {
            try {
                if (timeoutMs == null) {
                    while (!isDone()) {
                        wait(0);
                    }
                } else if (timeoutMs > 0) {
                    long now = SystemClock.uptimeMillis();
                    long deadline = now + timeoutMs;
                    // The remaining time is worked out again after each wake, because wait can
                    // return early; with a deadline of 1500 and a wake at 1200, it waits 300 more.
                    while (!isDone() && now < deadline) {
                        wait(deadline - now);
                        now = SystemClock.uptimeMillis();
                    }
                }
            } catch (InterruptedException e) {
                // The interrupt flag is restored before the interruption is reported as a timeout.
                Thread.currentThread().interrupt();
                throw new TimeoutException();
            }
            // Cancellation makes isDone true but leaves mDone false, so a cancelled request also
            // ends here with TimeoutException.
            if (!mDone) {
                throw new TimeoutException();
            }
            return mResponse;
        }
        return mResponse;
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (mRequest == null) {
            return false;
        }
        // Returns true only when the request was still pending; mayInterruptIfRunning is ignored.
        if (!isDone()) {
            mRequest.cancel();
            return true;
        }
        return false;
    }

    @Override
    public Object get(long timeout, @NonNull TimeUnit unit) throws TimeoutException {
        return waitForResponse(timeout, unit);
    }

    @Override
    public Object get() {
        return awaitResponse();
    }

    @Override
    public boolean isCancelled() {
        Request request = mRequest;
        if (request == null) {
            return false;
        }
        return request.isCanceled();
    }

    @Override
    public synchronized boolean isDone() {
        if (mDone) {
            return true;
        }
        // A cancelled request counts as done even though no response arrived.
        if (isCancelled()) {
            return true;
        }
        return false;
    }

    @Override
    public synchronized void onErrorResponse(Response response) {
        // Success and error callbacks do the same work, so get returns an error response just as
        // it returns a success.
        mDone = true;
        mResponse = response;
        notifyAll();
    }

    @Override
    public synchronized void onResponse(Response response) {
        mDone = true;
        mResponse = response;
        notifyAll();
    }
}
