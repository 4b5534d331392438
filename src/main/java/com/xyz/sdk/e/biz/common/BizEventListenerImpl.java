/*
 * Reacts to bus events. onInit hooks an app foreground and background callback, onVTAInfoAvailable
 * asks ConfigPoller for a poll, and location events do nothing.
 */
package com.xyz.sdk.e.biz.common;

import android.app.Activity;
import android.content.Context;

import com.xyz.sdk.e.common.AppStateCallback;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.core.mediation.config.ConfigPoller;
import com.xyz.sdk.e.utils.IDeviceUtils;

public class BizEventListenerImpl implements BizEventListener {

    public AppStateCallback appStateCallback = new AppStateCallback() {
        // Starts at 0, so the first foreground after registration always counts as over 30 minutes
        // and triggers an upload.
        public long lastBackgroundTime;

        @Override
        public void onAppForeground(Activity activity) {
            // 回到前台时，若距上次进入后台超过30分钟，则上传基站
            long current = System.currentTimeMillis();
            // The threshold is 30 * 60 * 1000 = 1,800,000 ms. Returning 1,800,001 ms after going
            // to the background uploads; returning after exactly 1,800,000 ms does not.
            if (current - lastBackgroundTime > 30 * 60 * 1000) {
                CM.use(IDeviceUtils.class).baseStation(activity.getApplicationContext());
            }
        }

        @Override
        public void onAppBackground(Activity activity) {
            lastBackgroundTime = System.currentTimeMillis();
        }
    };

    private void registerAppStateCallback(Context context) {
        // IActivityLifecycleObservable has no default in CM, so it must be registered before
        // onInit, or use throws.
        CM.use(IActivityLifecycleObservable.class)
                .addAppStateCallback(appStateCallback);
    }

    @Override
    public void onInit(Context context) {
        registerAppStateCallback(context);
    }

    @Override
    public void onLocationInfoAvailable(Context context) {

    }

    @Override
    public void onVTAInfoAvailable(Context context) {
        ConfigPoller.getInstance().requestPoll();
    }
}
