/*
 * Runs KsAdSDK.init once per process with notifications on and debug off; the flag checked again
 * under the class lock lets only the first caller through.
 */
package com.xyz.sdk.e.source.kuaishou;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

public final class KsSdkInit {

	public static boolean initialized;

	/**
	 * @param context applicationContext
	 * @param appName
	 * @param appId
	 */
	public static void init(Context context, String appName, String appId) {
		if (initialized) {
			return;
		}
		synchronized (KsSdkInit.class) {
			if (initialized) {
				return;
			}
			// Set before init runs, so an init that throws is never retried.
			initialized = true;
		}
		KsAdSDK.init(context, new SdkConfig.Builder()
				.appId(appId)
				.appName(appName)
				.showNotification(true)
				.debug(false)
				.build());
	}
}
