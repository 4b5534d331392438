/*
 * Holds the process-wide ICoreShadow. sInstance is a NullCoreShadow, whose context is null, until
 * init replaces it with a CoreShadow that forwards to an AppCoreShadow. The initialized flag makes
 * only the first init call take effect. Later calls return and their arguments are ignored.
 */
package com.xyz.sdk.core;

import android.app.Application;
import android.content.Context;

public class CoreShadow implements ICoreShadow {
    public static ICoreShadow sInstance = new NullCoreShadow();
    public static boolean initialized = false;

    public ICoreShadow origin;

    public CoreShadow(ICoreShadow origin) {
        this.origin = origin;
    }

    public static ICoreShadow getInstance() {
        return sInstance;
    }

    public static void init(Application application, AdConfigSnapshot config) {
        if (initialized) return;
        initialized = true;

        AppCoreShadow shadow = AppCoreShadow.create(application, config);
        CoreShadow coreShadow = new CoreShadow(shadow);
        // Published before start, so code run while components are being registered already gets
        // the application context from getInstance.
        sInstance = coreShadow;

        shadow.start();
    }

    public static boolean initialized() {
        return initialized;
    }

    public Context getContext() {
        return origin.getContext();
    }

    public static class NullCoreShadow implements ICoreShadow {

        public Context getContext() {
            return null;
        }
    }

}
