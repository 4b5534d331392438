/*
 * Keeps a weak reference to the most recently resumed activity and a count of started activities,
 * all in static fields fed by lifecycle callbacks. init must be called with any context to
 * register the single tracker on the application. Until then getCurrentActivity returns null.
 * After that it returns the tracked activity only while that activity is still reachable and not
 * destroyed.
 */
package internal.core.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;

/**
 * Tracks the current activity.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static ActivityTracker instance;
    /**
     * The reference is weak, so the tracker does not keep a finished activity in memory. The
     * referent may be cleared at any time, which is why getCurrentActivity checks for null.
     */
    public static WeakReference<Activity> currentActivity;
    /**
     * Goes up on each start and down on each stop. For example, two starts and one stop leave 1.
     * Starts that happen before init are not counted.
     */
    public static int startedCount;

    public static Activity getCurrentActivity() {
        if (currentActivity == null) {
            return null;
        }

        Activity activity = currentActivity.get();
        if (activity == null) {
            return null;
        }

        if (isActivityDestroyed(activity)) {
            return null;
        }

        return activity;
    }

    /**
     * Checks instance again inside the lock, so two racing callers do not both register callbacks.
     * The application context is cast to Application for the registration.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                    Application app = (Application) context.getApplicationContext();
                    app.registerActivityLifecycleCallbacks(instance);
                }
            }
        }
    }



    /**
     * A context that does not resolve to an activity counts as destroyed. For a FragmentActivity
     * with a manager, the fragment manager's state overrides Activity.isDestroyed. Before
     * JELLY_BEAN_MR1, only that manager can report destruction.
     */
    public static boolean isActivityDestroyed(Context context) {
        Activity activity = getActivity(context);
        if (activity == null) {
            return true;
        } else {
            boolean destroyed = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                destroyed = activity.isDestroyed();
            }

            if (activity instanceof FragmentActivity) {
                FragmentManager mgr = ((FragmentActivity) activity).getSupportFragmentManager();
                if (mgr != null) {
                    destroyed = mgr.isDestroyed();
                }
            }

            return destroyed;
        }
    }
    @Override
    public void onActivityResumed(Activity activity) {
        // The reference is replaced only when the tracked activity was collected or differs from
        // this one. Resuming the same activity again keeps the existing reference.
        if (currentActivity == null || currentActivity.get() == null || !currentActivity.get().equals(activity)) {
            currentActivity = new WeakReference<>(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++startedCount;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        --startedCount;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // do nothing
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // do nothing
    }

    /**
     * Unwraps ContextWrapper base contexts recursively until an Activity is found. It returns null
     * for a null context or for one that is neither an Activity nor a wrapper.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else {
            return context instanceof ContextWrapper ? getActivity(((ContextWrapper) context).getBaseContext()) : null;
        }
    }
}
