package com.xyz.sdk.e.common;

import android.app.Activity;

public interface IActivityLifecycleObservable {

    void addActivityLifecycleCallback(ActivityLifecycleCallback callback);

    void removeActivityLifecycleCallback(ActivityLifecycleCallback callback);

    void addAppStateCallback(AppStateCallback callback);

    boolean isAppForeground();

    boolean isMainAppForeground();

    boolean isMainAppResumeFromBackground();

    Activity topActivity();
}
