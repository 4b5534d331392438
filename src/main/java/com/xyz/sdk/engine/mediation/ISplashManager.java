/*
 * Contract that loads a splash ad for an activity into a container, given scene info, and reports
 * through the callback.
 */
package com.xyz.sdk.engine.mediation;

import android.app.Activity;
import android.view.ViewGroup;

import com.xyz.sdk.e.mediation.api.ISplashCallback;
import com.xyz.sdk.mediation.source.SceneInfo;

public interface ISplashManager {

    void loadSplash(Activity activity, ViewGroup container, SceneInfo sceneInfo, ISplashCallback callback);
}
