/*
 * Fans out three SDK events (init, location available, VTA available) to registered listeners,
 * holding them through weak references so the bus does not keep them alive. Each event sets a flag
 * that is never cleared. addBizEventListener replays every event that has already fired to a
 * newcomer, in the order init, location, VTA, so late listeners catch up. All methods synchronize
 * on the bus, so listener callbacks run while its lock is held.
 */
package com.xyz.sdk.core.components.bizbus;

import android.content.Context;

import com.xyz.sdk.e.biz.common.BizEventListener;
import com.xyz.sdk.e.biz.common.IBizEventBus;
import com.xyz.sdk.e.common.HashWeakReference;

import java.util.HashSet;
import java.util.Set;

public class BizEventBus implements IBizEventBus {

    /**
     * Set to the first event's application context and never replaced afterwards; replays in
     * addBizEventListener pass this stored value.
     */
    public Context context;
    public final Set<HashWeakReference<BizEventListener>> listeners = new HashSet<>();

    public boolean initialized = false;
    public boolean locationReady = false;
    public boolean vtaReady = false;

    @Override
    public synchronized void addBizEventListener(BizEventListener listener) {
        listeners.add(new HashWeakReference<>(listener));
        // 补发已经发生过的事件
        if (initialized) {
            listener.onInit(context);
        }
        if (locationReady) {
            listener.onLocationInfoAvailable(context);
        }
        if (vtaReady) {
            listener.onVTAInfoAvailable(context);
        }
    }

    @Override
    public synchronized void onInit(Context context) {
        initialized = true;
        // Listeners in this loop get the context passed in, not the stored application context.
        this.context = this.context == null ? context.getApplicationContext() : this.context;
        for (HashWeakReference<BizEventListener> listenerHashWeakReference : listeners) {
            BizEventListener listener = listenerHashWeakReference.get();
            if (listener != null) {
                listener.onInit(context);
            }
        }
    }

    @Override
    public synchronized void onLocationInfoAvailable(Context context) {
        locationReady = true;
        this.context = this.context == null ? context.getApplicationContext() : this.context;
        for (HashWeakReference<BizEventListener> listenerHashWeakReference : listeners) {
            BizEventListener listener = listenerHashWeakReference.get();
            if (listener != null) {
                listener.onLocationInfoAvailable(context);
            }
        }
    }

    @Override
    public synchronized void onVTAInfoAvailable(Context context) {
        vtaReady = true;
        this.context = this.context == null ? context.getApplicationContext() : this.context;
        for (HashWeakReference<BizEventListener> listenerHashWeakReference : listeners) {
            BizEventListener listener = listenerHashWeakReference.get();
            if (listener != null) {
                listener.onVTAInfoAvailable(context);
            }
        }
    }

    @Override
    public synchronized void removeBizEventListener(BizEventListener listener) {
        // Removal builds a fresh wrapper, so it only matches the stored one if HashWeakReference
        // equality compares the referents.
        listeners.remove(new HashWeakReference<>(listener));
    }
}
