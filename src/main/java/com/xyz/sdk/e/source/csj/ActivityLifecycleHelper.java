package com.xyz.sdk.e.source.csj;

import android.app.Activity;

/**
 * Tells the csj SDK's own activities (which play its reward videos) from the app's.
 */
public class ActivityLifecycleHelper {

    public static boolean isRewardActivity(Activity activity) {
        return activity.getClass().getName().startsWith("com.bykv.vk.openvk.");
    }
}
