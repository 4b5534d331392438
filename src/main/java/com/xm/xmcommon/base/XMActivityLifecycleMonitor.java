/*
 * Tracks whether the app is in the foreground by counting activities between start and stop. It
 * must be registered as the application's lifecycle callbacks to receive those events. Registered
 * AppLifeCallbacks hear the transitions from 0 to 1 started activity and from 1 to 0. A stop
 * caused by a configuration change suppresses both the background event and the following
 * foreground event. It also keeps a weak reference to the most recently started or resumed
 * activity.
 */
package com.xm.xmcommon.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Counts started activities to tell app foreground from background and tells the registered
 * callbacks when the app crosses between the two.
 */
public class XMActivityLifecycleMonitor implements Application.ActivityLifecycleCallbacks {

    /**
     * CopyOnWriteArrayList lets callbacks be added while a notification loop iterates; addIfAbsent
     * keeps one entry per callback.
     */
    public static final CopyOnWriteArrayList<AppLifeCallback> sCallbacks = new CopyOnWriteArrayList<>();
    public static int sStartedCount;
    public static WeakReference<Activity> sCurrentActivity;
    /**
     * Set on stop when the activity is being recreated for a configuration change, and cleared by
     * the next start.
     */
    private static boolean sIsChangingConfigs;

    public interface AppLifeCallback {
        void onAppForeground(Activity activity);

        void onAppBackground(Activity activity);

        /**
         * Not invoked by this monitor.
         */
        void tryTriggerAppForeground();
    }

    public static void addAppLifeCallback(AppLifeCallback callback) {
        if (callback != null) {
            sCallbacks.addIfAbsent(callback);
        }
    }

    public static boolean isAppForeground() {
        return sStartedCount > 0;
    }

    public static Activity getCurrentActivity() {
        return sCurrentActivity == null ? null : sCurrentActivity.get();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A weak reference, so holding the current activity does not keep a finished activity in
        // memory.
        sCurrentActivity = new WeakReference<>(activity);
        sStartedCount++;
        // Rotation example: stop gives count 0 and flag true, so no background event; the restart
        // gives count 1 but the flag is still true, so no foreground event, and then the flag is
        // cleared.
        if (sStartedCount == 1 && !sIsChangingConfigs) {
            for (AppLifeCallback callback : sCallbacks) {
                callback.onAppForeground(activity);
            }
        }
        sIsChangingConfigs = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Keeps the count from going below zero when a stop arrives without a matching start.
        if (sStartedCount > 0) {
            sStartedCount--;
        }
        sIsChangingConfigs = activity.isChangingConfigurations();
        if (sStartedCount == 0 && !sIsChangingConfigs) {
            for (AppLifeCallback callback : sCallbacks) {
                callback.onAppBackground(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        sCurrentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
