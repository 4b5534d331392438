/*
 * Passes activity created, resumed and destroyed events to listeners held in a map keyed by
 * listener class name and hash code. Callers get the shared dispatcher from getInstance and add
 * listeners with addListener. The first addListener call that reaches the Application registers an
 * ActivityLifecycleForwarder, so no events flow before that. addListener and all three dispatch
 * methods lock on the dispatcher, so a dispatch and an add through these methods never overlap.
 */
package internal.core.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.eldafen.nog_sdk.util.Utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class LifecycleDispatcher {

    /**
     * Set once the forwarder is registered, so later addListener calls do not register a second
     * one, which would deliver every event twice.
     */
    public final AtomicBoolean registered = new AtomicBoolean(false);
    /**
     * For example, a listener of class a.B with hash code 42 is stored under the key "a.B_42".
     * Adding the same instance again overwrites its entry instead of adding a duplicate.
     */
    public ConcurrentHashMap<String, LifecycleListener> listeners;

    public interface LifecycleListener {
        /**
         * Called when any {@link Application} {@link Activity} is created.
         */
        void onActivityCreated(Activity activity, Bundle savedInstanceState);

        /**
         * Called when any {@link Application} {@link Activity} is resumed.
         */
        void onActivityResumed(Activity activity);

        /**
         * Called when any {@link Application} {@link Activity} is destroyed.
         */
        void onActivityDestroyed(Activity activity);
    }


    public static LifecycleDispatcher instance;

    public LifecycleDispatcher() {
        if (listeners == null) {
            listeners = new ConcurrentHashMap<>();
        }
    }

    /**
     * Checks instance again inside the lock, so racing callers share one dispatcher. Calling the
     * constructor directly gives a separate dispatcher with its own listener map.
     */
    public static LifecycleDispatcher getInstance() {
        if (instance == null) {
            synchronized (LifecycleDispatcher.class) {
                if (instance == null) {
                    instance = new LifecycleDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Called when any {@link Application} {@link Activity} is created.
     */
    public final synchronized void dispatchActivityCreated(Activity activity, Bundle savedInstanceState){
        // Returns early when Utils.isEmpty reports the map empty, for example before any listener
        // has been added.
        if(Utils.isEmpty(listeners)){
            return;
        }
        LifecycleListener onLifecycleListener=null;
        for (Map.Entry<String,LifecycleListener> entry: listeners.entrySet()){
            // Entries and values that Utils.isEmpty reports empty are skipped. The rest are called
            // in ConcurrentHashMap iteration order, which is not the order they were added.
            if(Utils.isEmpty(entry)){
                continue;
            }
            onLifecycleListener=entry.getValue();
            if(Utils.isEmpty(onLifecycleListener)){
                continue;
            }
            onLifecycleListener.onActivityCreated(activity,savedInstanceState);
        }
    }

    /**
     * Called when any {@link Application} {@link Activity} is resumed.
     */
    public final synchronized void dispatchActivityResumed(Activity activity){
        if(Utils.isEmpty(listeners)){
            return;
        }
        LifecycleListener onLifecycleListener=null;
        for (Map.Entry<String,LifecycleListener> entry: listeners.entrySet()){
            if(Utils.isEmpty(entry)){
                continue;
            }
            onLifecycleListener=entry.getValue();
            if(Utils.isEmpty(onLifecycleListener)){
                continue;
            }
            onLifecycleListener.onActivityResumed(activity);
        }
    }
    /**
     * Called when any {@link Application} {@link Activity} is destroyed.
     */
    public final synchronized void dispatchActivityDestroyed(Activity activity){
        if(Utils.isEmpty(listeners)){
            return;
        }
        LifecycleListener onLifecycleListener=null;
        for (Map.Entry<String,LifecycleListener> entry: listeners.entrySet()){
            if(Utils.isEmpty(entry)){
                continue;
            }
            onLifecycleListener=entry.getValue();
            if(Utils.isEmpty(onLifecycleListener)){
                continue;
            }
            onLifecycleListener.onActivityDestroyed(activity);
        }

    }
    /**
     * Does nothing when the context is empty. An empty listener produces an empty key, and the
     * call stops whenever Utils.trimToEmptyNull returns true for the key.
     */
    public synchronized void addListener(Context context, LifecycleListener listener){
        if(Utils.isEmpty(context)){
            return;
        }
        if(listeners==null){
            listeners=new ConcurrentHashMap<>();
        }
        String key=((Utils.isEmpty(listener))?"":listener.getClass().getName()+"_"+listener.hashCode());
        if(Utils.trimToEmptyNull(key)){
            return;
        }
        // The listener is stored before registration is tried. If the application context is
        // missing it stays in the map unregistered, and a later addListener call tries again.
        listeners.put(key,listener);

        // Register the application-wide forwarder only once
        if(!registered.get() && !Utils.isEmpty(context)) {
            Context applicationContext=context.getApplicationContext();
            if(Utils.isEmpty(applicationContext)){
                return;
            }
            Application application=(Application)applicationContext;
            if(Utils.isEmpty(application)){
                return;
            }
            application.registerActivityLifecycleCallbacks(new ActivityLifecycleForwarder(this));
            // Set only after registration has gone through.
            registered.set(true);
        }

    }

}
