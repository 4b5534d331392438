/*
 * Removes materials tied to an activity from the pool along with that activity. The constructor
 * registers lifecycleCallback with the lifecycle observable, and each onActivityDestroyed prunes
 * queue. recycle refuses such materials once their host is gone. Both methods are synchronized on
 * the pool, so pruning and recycling never interleave.
 */
package com.xyz.sdk.mediation.source;

import android.app.Activity;

import com.xyz.sdk.e.common.ActivityLifecycleCallbackAdapter;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.utils.IUtils;

import java.util.Iterator;

public class ActivityAwareMaterialPool<T extends IMaterial> extends MaterialPool<T> {

    /**
     * Initialized before the constructor body runs, so the registration there always receives this
     * instance.
     */
    public ActivityLifecycleCallbackAdapter lifecycleCallback = new ActivityLifecycleCallbackAdapter() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            super.onActivityDestroyed(activity);
            removeActivityMaterials(activity);
        }
    };

    public ActivityAwareMaterialPool() {
        IActivityLifecycleObservable observable = CM.use(IActivityLifecycleObservable.class);
        observable.addActivityLifecycleCallback(lifecycleCallback);
    }

    /**
     * Only materials reporting shouldRecycleWithActivityLifecycle are touched, and null slots are
     * skipped. A material is removed when its host is the destroyed activity (compared by
     * identity) or is no longer alive, so stale entries from earlier activities go in the same
     * pass.
     */
    public synchronized void removeActivityMaterials(Activity activity) {
        for (Iterator<T> iterator = queue.iterator(); iterator.hasNext(); ) {
            T t = iterator.next();
            if (t == null) continue;
            IInnerMaterial material = (IInnerMaterial) t;
            if (material.shouldRecycleWithActivityLifecycle()) {
                Activity targetActivity = material.getHostActivity();
                if (targetActivity == activity) {
                    iterator.remove();
                } else {
                    IUtils utils = CM.use(IUtils.class);
                    if (!utils.isActivityAlive(targetActivity)) {
                        iterator.remove();
                    }
                }
            }
        }

    }

    @Override
    public synchronized void recycle(T material) {
        if (material != null) {
            if (material instanceof IInnerMaterial) {
                IInnerMaterial innerMaterial = (IInnerMaterial) material;
                if (innerMaterial.shouldRecycleWithActivityLifecycle()) {
                    Activity activity = innerMaterial.getHostActivity();
                    if (activity != null) {
                        IUtils utils = CM.use(IUtils.class);
                        if (utils.isActivityAlive(activity)) {
                            super.recycle(material);
                        }
                    }
                } else {
                    super.recycle(material);
                }
            }
        }
    }
}
