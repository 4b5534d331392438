package com.xyz.sdk.e.components.common.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.xyz.sdk.e.common.ActivityLifecycleCallback;
import com.xyz.sdk.e.common.AppStateCallback;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks the app's activities: forwards each lifecycle event, and tells the app state callbacks
 * when the first activity starts (foreground) and the last one stops (background).
 */
public class ActivityLifecycleObservable implements IActivityLifecycleObservable, Application.ActivityLifecycleCallbacks {
    private final CopyOnWriteArrayList<ActivityLifecycleCallback> callbacks = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<AppStateCallback> appStateCallbacks = new CopyOnWriteArrayList<>();
    private final String packageName;
    private int startedCount;
    private int mainStartedCount;
    private boolean resumeFromBackground;
    private WeakReference<Activity> top = new WeakReference<>(null);

    public ActivityLifecycleObservable(Context context) {
        Application app = (Application) context.getApplicationContext();
        packageName = app.getPackageName();
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void addActivityLifecycleCallback(ActivityLifecycleCallback callback) {
        callbacks.addIfAbsent(callback);
    }

    @Override
    public void removeActivityLifecycleCallback(ActivityLifecycleCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void addAppStateCallback(AppStateCallback callback) {
        appStateCallbacks.addIfAbsent(callback);
    }

    @Override
    public boolean isAppForeground() {
        return startedCount > 0;
    }

    @Override
    public boolean isMainAppForeground() {
        return mainStartedCount > 0;
    }

    @Override
    public boolean isMainAppResumeFromBackground() {
        return resumeFromBackground;
    }

    @Override
    public Activity topActivity() {
        Activity activity = top.get();
        return activity == null || activity.isFinishing() || activity.isDestroyed() ? null : activity;
    }

    private boolean isMain(Activity activity) {
        return activity.getClass().getName().startsWith(packageName);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (ActivityLifecycleCallback cb : callbacks) {
            cb.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (isMain(activity)) {
            mainStartedCount++;
        }
        if (startedCount == 1) {
            resumeFromBackground = true;
            for (AppStateCallback cb : appStateCallbacks) {
                cb.onAppForeground(activity);
            }
        }
        for (ActivityLifecycleCallback cb : callbacks) {
            cb.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        top = new WeakReference<>(activity);
        for (ActivityLifecycleCallback cb : callbacks) {
            cb.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumeFromBackground = false;
        for (ActivityLifecycleCallback cb : callbacks) {
            cb.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount = Math.max(0, startedCount - 1);
        if (isMain(activity)) {
            mainStartedCount = Math.max(0, mainStartedCount - 1);
        }
        for (ActivityLifecycleCallback cb : callbacks) {
            cb.onActivityStopped(activity);
        }
        if (startedCount == 0) {
            for (AppStateCallback cb : appStateCallbacks) {
                cb.onAppBackground(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (ActivityLifecycleCallback cb : callbacks) {
            cb.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (ActivityLifecycleCallback cb : callbacks) {
            cb.onActivityDestroyed(activity);
        }
    }
}
