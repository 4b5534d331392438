/*
 * Mirrors the app's live activities into MainApplication's list. Each created activity is added,
 * each destroyed one is removed, and every other lifecycle event is ignored.
 */
package com.syrador.flowertown;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps MainApplication's activity list, which shutAll finishes.
 */
public class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * The one application whose list these callbacks keep up to date.
     */
    public final MainApplication application;

    public MyActivityLifecycleCallbacks(MainApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The activity is added at creation, before it starts, so it appears in the list even if
        // it never becomes visible.
        application.addIntoList(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // This removal keeps finished activities out of the list that shutAll walks.
        application.removeFromList(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
