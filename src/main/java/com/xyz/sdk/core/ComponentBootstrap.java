/*
 * Early setup helpers backed by the CM registry. prefetchOaid asks the registered IDeviceUtils for
 * the oaid and discards the result. registerLifecycle registers an ActivityLifecycleObservable
 * only when CM.use throws for that type. The class lock keeps two threads from both registering.
 */
package com.xyz.sdk.core;

import android.content.Context;

import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.components.common.lifecycle.ActivityLifecycleObservable;
import com.xyz.sdk.e.utils.IDeviceUtils;

public class ComponentBootstrap {
    public static void prefetchOaid(Context context) {
        CM.use(IDeviceUtils.class).oaid(context);
    }

    public static void registerLifecycle(Context context) {
        synchronized (ComponentBootstrap.class) {
            try {
                CM.use(IActivityLifecycleObservable.class);
            } catch (RuntimeException e) {
                CM.register(IActivityLifecycleObservable.class, new ActivityLifecycleObservable(context));
            }
        }
    }
}
