/*
 * Passes the Application activity lifecycle on to one LifecycleDispatcher. Created, resumed and
 * destroyed events are forwarded, and started, paused, stopped and save-state events are ignored.
 * LifecycleDispatcher.addListener registers an instance of it on the application.
 */
package internal.core.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.eldafen.nog_sdk.util.Utils;

public class ActivityLifecycleForwarder implements Application.ActivityLifecycleCallbacks {
    public final LifecycleDispatcher dispatcher;

    public ActivityLifecycleForwarder(LifecycleDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.dispatcher.dispatchActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A resume event is dropped when Utils.isEmpty reports the activity empty. Created and
        // destroyed events are forwarded without this check.
        if (Utils.isEmpty(activity)) {
            return;
        }
        this.dispatcher.dispatchActivityResumed(activity);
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

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.dispatcher.dispatchActivityDestroyed(activity);
    }
}
